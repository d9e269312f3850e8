/*
 * Opens for one goods item and a platform code, builds the share text for that platform, hands the
 * share to the matching SDK wrapper and then finishes. The same activity also receives WeChat and
 * Weibo results: the static result helpers relaunch it single-top with is_share false and a result
 * code, and parseIntent routes that code to onWxResp or onWbResp. Only a share launch sets goods,
 * so a result-only launch that creates a fresh instance handles its code in parseIntent and then
 * finishes in onCreate. Success sets RESULT_OK for the caller of shareGoods and runs the score
 * task.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.IoUtils;
import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.constants.Constant;
import com.renritor.android.data.Goods;
import com.renritor.android.data.ScoreHelper;
import com.renritor.android.sns.RenrenWrapper;
import com.renritor.android.sns.TencentWrapper;
import com.renritor.android.sns.WeiboWrapper;
import com.renritor.android.utils.BitMapUtils;
import com.renn.rennsdk.exception.RennException;
import com.renn.rennsdk.param.UploadPhotoParam;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Platform codes used by shareType and the "type" extra: 0 Weibo, 1 WeChat chat, 2 QQ, 3 WeChat
 * timeline, 4 QZone, 5 Renren.
 */
public class EditShareActivity extends BaseActivity {

    public static final String IS_SHARE = "is_share";

    private static final int[] resIds = {
            R.string.share_edit_content_renren,
            R.string.share_edit_content_qzone,
            R.string.share_edit_content_sina,
            R.string.share_edit_content_qq,
            R.string.share_edit_content_weixin
    };

    /**
     * Set only by a share launch; initHintView, buildShareText and dispatchShare read it to pick
     * the platform.
     */
    private int shareType;

    /**
     * Created in onCreate after parseIntent, so initHintView and the WeChat share can only run
     * after that point.
     */
    private IWXAPI wxApi;

    /**
     * Null after a result-only launch, which is what makes onCreate finish without sharing.
     */
    private Goods goods;

    private Bitmap shareBitmap = null;

    /**
     * Built once in onCreate before dispatchShare; every share method reads it, so it must be set
     * before dispatch.
     */
    private String shareText;

    /**
     * Starts a share for a result, so the caller sees RESULT_OK when the share reports success;
     * type is one of the platform codes.
     */
    public static void shareGoods(Activity activiy, Goods goods, int type, int requestCode) {
        Intent i = new Intent(activiy, EditShareActivity.class);
        i.putExtra("data", (Parcelable) goods);
        i.putExtra("type", type);
        i.putExtra(IS_SHARE, true);
        activiy.startActivityForResult(i, requestCode);
        activiy.overridePendingTransition(R.anim.slide_in_center, R.anim.slide_out_center);
    }

    /**
     * Delivers a WeChat result code back; SINGLE_TOP lets a running top instance receive it in
     * onNewIntent, and type 1 makes parseIntent route the code to onWxResp.
     */
    public static void wxShareFinished(Activity activiy, int result) {
        Intent i = new Intent(activiy, EditShareActivity.class);
        i.putExtra("result", result);
        i.putExtra(IS_SHARE, false);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("type", 1);
        activiy.startActivity(i);
        activiy.overridePendingTransition(0, 0);
    }

    /**
     * Weibo counterpart of wxShareFinished; type 0 routes the code to onWbResp.
     */
    public static void wbShareFinished(Activity activiy, int result) {
        Intent i = new Intent(activiy, EditShareActivity.class);
        i.putExtra("result", result);
        i.putExtra(IS_SHARE, false);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("type", 0);
        activiy.startActivity(i);
        activiy.overridePendingTransition(0, 0);
    }

    /**
     * Applies the close animation after every finish, including the early finishes in onCreate.
     */
    @Override
    public void finish() {
        System.out.println("finish");
        super.finish();
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
    }

    /**
     * Only the WeChat codes 1 and 3 are checked: if WeChat is missing or its API is unsupported, a
     * toast is shown and false stops the share; every other code passes.
     */
    private boolean initHintView() {
        switch (shareType) {
            case 1:
            case 3:
                if (!wxApi.isWXAppInstalled() || !wxApi.isWXAppSupportAPI()) {
                    Toast.makeText(this, R.string.wx_aciont_not_support, Toast.LENGTH_SHORT).show();
                    return false;
                }
                break;
            default:
        }

        return true;
    }

    /**
     * A share launch stores the platform and goods; otherwise codes 1 and 3 go to onWxResp, code 0
     * goes to onWbResp and any other code is ignored. A missing result reads as -1, which onWxResp
     * treats as failure and onWbResp ignores.
     */
    private void parseIntent(Intent i) {
        QLog.LOGD("setNewsData");
        int type = i.getIntExtra("type", -1);
        if (i.getBooleanExtra(IS_SHARE, false)) {
            shareType = type;
            goods = (Goods) i.getParcelableExtra("data");
        } else if (type != 1 && type != 3) {
            if (type == 0)
                onWbResp(i.getIntExtra("result", -1));
        } else {
            onWxResp(i.getIntExtra("result", -1));
        }
    }

    /**
     * Parses before setIntent, so getIntent still returns the previous intent while the result is
     * handled.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        System.out.println("onNewIntent");
        parseIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("oncreate");
        parseIntent(getIntent());
        // A result-only launch has no goods, so it stops here after parseIntent has already
        // handled its result code.
        if (goods == null) {
            finish();
            return;
        }
        setContentView(R.layout.edit_share_activity);
        wxApi = WXAPIFactory.createWXAPI(this, Constant.getWEIXIN_APP_ID(), false);
        wxApi.registerApp(Constant.getWEIXIN_APP_ID());
        // Both branches finish; the share continues in the other app or SDK, and its outcome comes
        // back through the result helpers or the SDK listeners.
        if (initHintView()) {
            if (goods != null) {
                shareText = buildShareText(goods);
                dispatchShare();
            }
            finish();
        } else {
            finish();
        }

    }

    /**
     * Weibo gets one line of price, name and link capped at 140 characters; the other platforms
     * get an optional market-price line and an optional sold count, so the text is empty when both
     * are zero.
     */
    private String buildShareText(Goods goods) {
        StringBuilder sb = new StringBuilder();
        String name = Utils.checkGoodsName(goods.name);
        switch (shareType) {
            case 0:
                sb.append("【" + goods.price + "元包邮】");
                sb.append(name);
                String shareUrl = getResources().getString(R.string.generic_share_url_prefix)
                        + "http://share.example/s/" + goods.id + "/a/1";
                int delta = sb.length() + shareUrl.length() - 140;
                // Trim the end of the goods name so the whole text fits in 140 characters
                if (delta > 0) {
                    // Example: prefix plus name of 30 characters and a 120-character link give
                    // delta 10 and index 19; deleting characters 19 to 29 and inserting the
                    // ellipsis leaves 20, so the total is exactly 140.
                    int index = sb.length() - delta - 1;
                    sb.delete(index, sb.length());
                    sb.insert(index, '…');
                }
                sb.append(shareUrl);

                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                // A zero market price or sale count is left out of the text.
                if (goods.market_price != 0) {
                    sb.append("原价： ￥");
                    sb.append(goods.market_price);
                    sb.append("\n");
                }

                if (goods.sale_count != 0) {
                    sb.append("已售" + goods.sale_count + "件");
                }
                break;
            default:
                break;
        }
        return sb.toString();
    }

    /**
     * Codes outside 0 to 5 share nothing.
     */
    private void dispatchShare() {
        switch (shareType) {
            case 0:
                shareToWeibo();
                break;
            case 1:
                shareWebpageToWx(false);
                break;
            case 2:
                shareToQQ();
                break;
            case 3:
                shareWebpageToWx(true);
                break;
            case 4:
                shareToQZone();
                break;
            case 5:
                QLog.LOGD("开始人人分享");
                shareToRenren();
                break;
        }
    }

    /**
     * Finish is only requested here, so the activity still exists while the score task for id "2"
     * starts with a handler that holds it.
     */
    final void finishWithSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
        EditShareHandler handler = new EditShareHandler(this);
        ScoreHelper.get().doTask("2", handler);
    }

    public void showToast(String msg, int length, int gravity, int xOffset, int yOffset,
            int horizontalMargin) {
    }

    /**
     * Shown for WeChat code -2 and Weibo code 1.
     */
    final void showCancelledToast() {
        Toast.makeText(this, R.string.share_canceled_tip, Toast.LENGTH_SHORT).show();
    }

    final void onShareFailed() {
    }

    private void shareToWeibo() {
        final WeiboWrapper wrapper = WeiboWrapper.getInstance(this);
        String shareContent = shareText.toString();
        final String imagePath;
        String path;
        // App model 2 shares the full goods image and any other model uses the smaller one, the
        // same rule as in getShareImageFile.
        if (QApplication.getApp().getModel() == 2)
            path = goods.goods_image;
        else
            path = goods.goods_min_image;
        imagePath = ImageLoader.getInstance().getDiscCache().get(path).getAbsolutePath();
        // If the cached file does not decode to a bitmap, the post goes out as text only.
        if (BitMapUtils.getBitMapFormFilePath(imagePath) != null)
            wrapper.shareContentWithImage(this, shareContent, imagePath, "EditShareActivity");
        else
            wrapper.shareContentWithImage(this, shareContent, null, "EditShareActivity");
    }

    /**
     * toTimeline picks the timeline scene rather than a chat session; the link suffix /a/0 differs
     * from the Weibo (/a/1) and Renren (/a/3) links.
     */
    private void shareWebpageToWx(boolean toTimeline) {
        WXWebpageObject webpage = new WXWebpageObject();
        String url = "http://share.example/s/" + goods.id + "/a/0";

        String shareContent = shareText.toString();

        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        // The thumbnail is optional; without a cached image the message is sent without one.
        byte[] data = buildThumbnailData();
        if (data != null) {
            msg.thumbData = data;
        }
        msg.description = shareContent;
        // The title uses the raw goods name, unlike the Weibo and Renren texts, which pass it
        // through Utils.checkGoodsName.
        msg.title = "【" + goods.price + "元包邮】" + goods.name;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = makeUniqueId("webpage");
        req.message = msg;
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        // A true return only means the request was handed to WeChat; the real outcome arrives
        // later through wxShareFinished and onWxResp.
        if (wxApi.sendReq(req)) {
            setResult(Activity.RESULT_OK);
        } else {
            onShareFailed();
        }
    }

    /**
     * Uploads the goods image with a description and link as a Renren photo; the result is
     * reported asynchronously to EditShareRennCallback.
     */
    private void shareToRenren() {
        final RenrenWrapper wrapper = RenrenWrapper.get(this);
        final boolean isAuthorized = wrapper.isAuthorized();
        if (isAuthorized) {
            UploadPhotoParam param = new UploadPhotoParam();
            // Errors while setting the file or description are swallowed, and the request is still
            // sent with whatever was set.
            try {
                param.setFile(getShareImageFile());
                param.setDescription("【" + goods.price + "元包邮】" + Utils.checkGoodsName(goods.name) + "  (分享自 #抢抢购物助手#)  "
                        + "http://share.example/s/" + goods.id + "/a/3");
            } catch (Exception e) {

            }
            try {
                wrapper.getRennClient().getRennService().sendAsynRequest(param, new EditShareRennCallback(this));
            } catch (RennException e) {
                e.printStackTrace();
            }

        } else {
            Toast.makeText(this, "还未登陆人人网", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Yields the prefix followed by the current time in milliseconds, such as "webpage" plus the
     * millis; two calls in the same millisecond return the same id.
     */
    private String makeUniqueId(String prefix) {
        if (prefix == null)
            return String.valueOf(System.currentTimeMillis());
        else
            return prefix + System.currentTimeMillis();
    }

    /**
     * Copies the cached image for the goods to a file at the same path with ".jpg" appended and
     * returns that copy. Returns null only when the cache lookup gives null; the copy's File is
     * returned even if copying threw.
     */
    private File getShareImageFile() {
        String imagePath = "";
        if (goods != null) {
            String path;
            if (QApplication.getApp().getModel() == 2)
                path = goods.goods_image;
            else
                path = goods.goods_min_image;
            imagePath = path;
        }
        File file = ImageLoader.getInstance().getDiscCache().get(imagePath);
        if (file != null) {
            File jpg = new File(file.getAbsolutePath() + ".jpg");
            try {
                FileInputStream in = new FileInputStream(file);
                FileOutputStream out = new FileOutputStream(jpg);
                IoUtils.copyStream(in, out, null);
                in.close();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return jpg;
        }

        return null;
    }

    /**
     * Centre-crops the shared image to a square, scales it to 120 by 120 and returns it as JPEG
     * bytes at quality 100; returns null when there is no file, the file does not decode, or the
     * small bitmap cannot be allocated.
     */
    private byte[] buildThumbnailData() {

        byte[] data = null;

        File file = getShareImageFile();
        if (file != null) {
            final Bitmap image = BitMapUtils.getBitMapFormFilePath(file.getAbsolutePath());
            if (image != null) {
                Bitmap bitmap;
                try {
                    bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.RGB_565);
                } catch (OutOfMemoryError e) {
                    return data;
                }
                Canvas canvas = new Canvas(bitmap);

                int width = image.getWidth();
                int height = image.getHeight();

                // Example: a 400 by 300 image gives length 300 and a source square from (50, 0) to
                // (350, 300).
                int length = Math.min(height, width);

                Rect src = new Rect();
                src.left = (width - length) / 2;
                src.top = (height - length) / 2;
                src.right = src.left + length;
                src.bottom = src.top + length;

                Rect dst = new Rect();
                dst.left = 0;
                dst.top = 0;
                dst.right = 120;
                dst.bottom = 120;

                canvas.drawBitmap(image, src, dst, null);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                // The JPEG bytes are already in baos, so the scaled bitmap can be recycled before
                // they are read out.
                bitmap.recycle();

                data = baos.toByteArray();
                try {
                    baos.flush();
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            QLog.LOGD("图片缓存是空的");
        }
        return data;
    }

    /**
     * QQ and QZone receive the goods object itself along with the text, and report back through
     * the given listeners.
     */
    private void shareToQQ() {

        final TencentWrapper wrapper = TencentWrapper.get(this);
        String shareContent = shareText.toString();
        wrapper.shareToQQ(this, goods, shareContent, new EditShareWeiboListener(this));
    }

    private void shareToQZone() {

        final TencentWrapper wrapper = TencentWrapper.get(this);
        String shareContent = shareText.toString();
        wrapper.shareToQZone(this, goods, shareContent, new EditShareWeiboUiListener(this));
    }

    /**
     * WeChat codes: 0 is success, -2 is cancelled by the user, and any other code, including the
     * -1 default, counts as failure.
     */
    public void onWxResp(int code) {
        switch (code) {
            case 0:
                QLog.LOGD("onWxResp:ERR_OK2222222");
                finishWithSuccess();
                break;
            case -2:
                QLog.LOGD("onWxResp:ERR_USER_CANCEL");
                showCancelledToast();
                break;
            default:
                QLog.LOGD("onWxResp:ERR_AUTH_DENIED");
                onShareFailed();
                break;
        }
    }

    /**
     * Weibo codes: 0 success, 1 cancelled, 2 failed; any other code, including the -1 default,
     * does nothing.
     */
    public void onWbResp(int code) {
        switch (code) {
            case 0:
                finishWithSuccess();
                break;
            case 1:
                showCancelledToast();
                break;
            case 2:
                onShareFailed();
                break;
        }
    }
}
