/*
 * Copies the QR code image held in the image loader's disc cache to a JPEG file on external
 * storage, then registers that file with the media store and the media scanner and shows the saved
 * path in a toast. The target folder is mPath when it already exists; otherwise a folder under the
 * storage root is created on demand. The file name is weixin_name + "_" + weixin_id + ".jpg" taken
 * from the activity's weixinData. The resulting File is also stored in activity.imageFile, which
 * the activity shares with this listener.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

class WeixinDetailSaveQrListener implements View.OnClickListener {
    final WeixinDetailActivity activity;
    private String filePath;
    private String savedPath;

    WeixinDetailSaveQrListener(WeixinDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cache lookup is keyed by the qr_code_img URL, so the image must have been loaded and
        // disc-cached earlier; if nothing was cached, opening the input stream fails and the
        // method returns before any toast.
        File cacheFile = ImageLoader.getInstance().getDiscCache().get(activity.weixinData.qr_code_img);
        System.out.println("下面获取路径");
        String mPath = android.os.Environment.getExternalStorageDirectory() + "/tencent/MicroMsg/WeiXin/";
        if (new File(mPath).exists()) {
            // Example: weixin_name "abc" and weixin_id "42" give abc_42.jpg inside whichever
            // folder was chosen.
            filePath = mPath + activity.weixinData.weixin_name + "_" + activity.weixinData.weixin_id + ".jpg";
            savedPath = filePath;
        } else {
            String newPath = android.os.Environment.getExternalStorageDirectory() + "/renritor/抢抢二维码/";
            File file = new File(newPath);
            // The whole folder chain is created only when it is missing, so later saves reuse it.
            if (!file.exists()) {
                file.mkdirs();
            }
            filePath = newPath + activity.weixinData.weixin_name + "_" + activity.weixinData.weixin_id + ".jpg";
            savedPath = filePath;
        }
        activity.imageFile = new File(filePath);
        // An existing file with the same name is kept and then truncated by the output stream
        // below, so saving the same account again replaces the earlier image.
        if (!activity.imageFile.exists()) {
            try {
                activity.imageFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            FileInputStream fin = new FileInputStream(cacheFile);
            FileOutputStream fout = new FileOutputStream(activity.imageFile);
            int c;
            // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the loop.
            byte[] bytes = new byte[1024];
            while ((c = fin.read(bytes)) > 0) {
                fout.write(bytes, 0, c);
            }
            fin.close();
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed copy returns early, so no media store entry, scan broadcast or success
            // toast is produced.
            return;
        }
        try {
            // insertImage adds a further media store entry with filePath as its title; a
            // FileNotFoundException is only logged and the method goes on.
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), activity.imageFile.getAbsolutePath(), filePath, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The scan broadcast asks the media scanner to index the written file so gallery apps can
        // list it.
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + filePath)));
        Toast.makeText(activity.getApplicationContext(), "二维码已保存至" + savedPath, Toast.LENGTH_SHORT).show();
    }
}
