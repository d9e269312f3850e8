/*
 * Shows a screen where the user fills three screenshot slots for an order and submits them as one
 * multipart upload, with three example images they can open full-size. The order arrives as a
 * serialized extra; its stored screenshot URLs only pre-fill the slots, while the picFile fields
 * track images picked in this session. A slot click records the slot in selectedSlot and opens the
 * picker. onActivityResult then writes a scaled JPEG to that slot's fixed path and marks the slot
 * filled. Submitting is gated on the account having Alipay info; otherwise a reusable dialog asks
 * for it.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.constants.Configure;
import com.renritor.android.data.Account;
import com.renritor.android.data.QiangQiangOrderData;
import com.renritor.android.network.MultipartRequest;
import com.renritor.android.network.Networking;
import com.renritor.android.network.UniversalImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class RebateActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIcon;
    private ImageView etcThumb1, etcThumb2, etcThumb3;

    private RelativeLayout slotLayout1, slotLayout2, slotLayout3;
    private ImageView slotIcon1, slotIcon2, slotIcon3;

    private TextView slotLabel1, slotLabel2, slotLabel3;
    private ImageView slotImage1, slotImage2, slotImage3;
    private TextView submitText;

    /**
     * Request code for the picker; onActivityResult ignores any result that carries a different
     * code.
     */
    private int requestCode = 10086;

    /**
     * Slot being filled, from 1 to 3, set before the picker opens and read when its result
     * returns; it stays 0 until the first pick. It also indexes Configure.FILE_PATHS_ADD_ICON and
     * is sent as the upload's type.
     */
    private int selectedSlot = 0;

    /**
     * Compressed JPEGs chosen in this session, one per slot; null until that slot is picked, even
     * when the order already holds a screenshot for it.
     */
    private File picFile1, picFile2, picFile3;

    /**
     * One-element list of an example image URL, reused for each full-size preview.
     */
    private ArrayList bigPictureSource;

    private List uploadList = new ArrayList();

    /**
     * Example image URLs; the thumbnails show them only when there are exactly three.
     */
    private List etcList = new ArrayList();

    private QiangQiangOrderData orderData = new QiangQiangOrderData();

    /**
     * Nests the order in a bundle under "datas", key "data", which is where onCreate looks for it.
     */
    public static void startActivity(Activity act, QiangQiangOrderData orderData) {
        Intent intent = new Intent(act, RebateActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", orderData);
        intent.putExtra("datas", bundle);
        act.startActivity(intent);
        act.overridePendingTransition(R.anim.in_from_right, R.anim.slide_out_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_rebate);

        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("datas");
        if (bundle != null) {
            // Without the bundle, orderData keeps its freshly constructed default.
            orderData = (QiangQiangOrderData) bundle.getSerializable("data");
        }
        etcList = QiangQiangOrderData.getEtc();

        backIcon = (ImageView) findViewById(R.id.back_icon);
        submitText = (TextView) findViewById(R.id.submit_text);

        slotLayout1 = (RelativeLayout) findViewById(R.id.slot_layout1);
        slotLayout2 = (RelativeLayout) findViewById(R.id.slot_layout2);
        slotLayout3 = (RelativeLayout) findViewById(R.id.slot_layout3);

        // slot icon
        slotIcon1 = (ImageView) findViewById(R.id.slot_icon1);
        slotIcon2 = (ImageView) findViewById(R.id.slot_icon2);
        slotIcon3 = (ImageView) findViewById(R.id.slot_icon3);

        // slot label
        slotLabel1 = (TextView) findViewById(R.id.slot_label1);
        slotLabel2 = (TextView) findViewById(R.id.slot_label2);
        slotLabel3 = (TextView) findViewById(R.id.slot_label3);

        // slot image
        slotImage1 = (ImageView) findViewById(R.id.slot_image1);
        slotImage2 = (ImageView) findViewById(R.id.slot_image2);
        slotImage3 = (ImageView) findViewById(R.id.slot_image3);

        // etc image
        etcThumb1 = (ImageView) findViewById(R.id.etc_thumb1);
        etcThumb2 = (ImageView) findViewById(R.id.etc_thumb2);
        etcThumb3 = (ImageView) findViewById(R.id.etc_thumb3);

        progressDialog = new ProgressDialog(RebateActivity.this);

        etcThumb1.setOnClickListener(this);
        etcThumb2.setOnClickListener(this);
        etcThumb3.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        submitText.setOnClickListener(this);
        slotLayout1.setOnClickListener(this);
        slotLayout2.setOnClickListener(this);
        slotLayout3.setOnClickListener(this);
        slotImage1.setOnClickListener(this);
        slotImage2.setOnClickListener(this);
        slotImage3.setOnClickListener(this);

        bigPictureSource = new ArrayList();

        initHintView();
    }

    private void initHintView() {
        if (etcList != null && etcList.size() == 3) {
            UniversalImageLoader.loadImage(etcThumb1, (String) etcList.get(0), R.drawable.qwb_default_icon);
            UniversalImageLoader.loadImage(etcThumb2, (String) etcList.get(1), R.drawable.qwb_default_icon);
            UniversalImageLoader.loadImage(etcThumb3, (String) etcList.get(2), R.drawable.qwb_default_icon);
        }

        // A slot counts as uploaded when the order's URL is neither null nor "0"; it then gets the
        // same done icon, label and background that showSelectedImage applies after a new pick.
        if (orderData.jietu1 != null && !orderData.jietu1.equals("0")) {
            UniversalImageLoader.loadImage(slotImage1, orderData.jietu1, R.drawable.qwb_default_icon);
            slotIcon1.setImageResource(R.drawable.comp_up_load_ok);
            slotLabel1.setText("重新上传");
            slotLayout1.setBackgroundColor(getResources().getColor(R.color.up_load_image_bg_color));
        }

        if (orderData.jietu2 != null && !orderData.jietu2.equals("0")) {
            UniversalImageLoader.loadImage(slotImage2, orderData.jietu2, R.drawable.qwb_default_icon);
            slotIcon2.setImageResource(R.drawable.comp_up_load_ok);
            slotLabel2.setText("重新上传");
            slotLayout2.setBackgroundColor(getResources().getColor(R.color.up_load_image_bg_color));
        }

        if (orderData.jietu3 != null && !orderData.jietu3.equals("0")) {
            UniversalImageLoader.loadImage(slotImage3, orderData.jietu3, R.drawable.qwb_default_icon);
            slotIcon3.setImageResource(R.drawable.comp_up_load_ok);
            slotLabel3.setText("重新上传");
            slotLayout3.setBackgroundColor(getResources().getColor(R.color.up_load_image_bg_color));
        }

        // Runs the Alipay check as soon as the screen opens, so the dialog appears before any
        // submit; its result is ignored here.
        checkAlipayInfo();
    }

    @Override
    public void onClick(View v) {
        // Drops clicks that come too quickly after the previous one, so the picker or an upload is
        // not started twice.
        if (Utils.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.back_icon:
                finish();
                break;
            // The slot frame and its image both pick for the same slot; selectedSlot must be set
            // before pickImage so the result lands in this slot.
            case R.id.slot_layout1:
            case R.id.slot_image1:
                selectedSlot = 1;
                pickImage();

                break;
            case R.id.slot_layout2:
            case R.id.slot_image2:
                selectedSlot = 2;
                pickImage();
                break;
            case R.id.slot_layout3:
            case R.id.slot_image3:
                selectedSlot = 3;
                pickImage();
                break;
            case R.id.submit_text:
                // Submit goes ahead only when Alipay info exists; otherwise checkAlipayInfo shows
                // the dialog and nothing is uploaded.
                if (checkAlipayInfo()) {
                    submit();
                }
                break;
            // Each thumbnail opens the full-size viewer with a one-element list at index 0;
            // etcList must hold at least that many entries, or get() throws.
            case R.id.etc_thumb1:
                bigPictureSource.clear();
                bigPictureSource.add(etcList.get(0));
                Intent intent = new Intent();
                intent = new Intent(RebateActivity.this, ShowBigPictureActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("source", bigPictureSource);
                bundle.putInt("index", 0);

                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.etc_thumb2:
                bigPictureSource.clear();
                bigPictureSource.add(etcList.get(1));

                intent = new Intent(RebateActivity.this, ShowBigPictureActivity.class);
                bundle = new Bundle();
                bundle.putStringArrayList("source", bigPictureSource);
                bundle.putInt("index", 0);

                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.etc_thumb3:
                bigPictureSource.clear();
                bigPictureSource.add(etcList.get(2));

                intent = new Intent(RebateActivity.this, ShowBigPictureActivity.class);
                bundle = new Bundle();
                bundle.putStringArrayList("source", bigPictureSource);
                bundle.putInt("index", 0);

                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * At least one slot must have been picked in this session; slots shown only from the order's
     * stored URLs do not count.
     */
    private void submit() {
        List list = new ArrayList();
        if (picFile1 == null && picFile2 == null && picFile3 == null) {
            Toast.makeText(RebateActivity.this, "文件不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // All three positions are always added, nulls included, so list position matches slot
            // number: with only slot 2 picked the list is [null, file2, null].
            list.add(picFile1);
            list.add(picFile2);
            list.add(picFile3);
            uploadImages(list);
        }
    }

    private void pickImage() {
        Intent intent = new Intent(RebateActivity.this, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
        // Single image in single-select mode, camera allowed; onActivityResult reads only the
        // first returned path.
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, 1);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (this.requestCode == requestCode && resultCode == RESULT_OK) {
            if (data != null) {
                List<String> selectPathList = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);

                // The picked image is scaled down before it is saved. If decoding or scaling
                // yields null, nothing is written and the slot stays unchanged.
                Bitmap bmp = Utils.zoomImage(Utils.getBitmapFromPath(null, selectPathList.get(0)));
                if (bmp != null) {
                    FileOutputStream out = null;
                    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                    try {

                        // Creates the app's image directory if needed, because the output stream
                        // below fails when the parent directory is missing.
                        File file = new File(Configure.QIANGQIANG_FILE_PATH);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // Each slot writes to its own fixed path, so picking the same slot again
                        // overwrites that slot's earlier file.
                        out = new FileOutputStream(Configure.FILE_PATHS_ADD_ICON[selectedSlot]);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // If the file cannot be opened, the bitmap is freed and the pick is
                        // dropped without touching the slot.
                        bmp.recycle();
                        return;
                    }
                    // Saves at JPEG quality 100. The bitmap is recycled right afterwards, so it
                    // must not be used past this point.
                    bmp.compress(format, 100, out);
                    bmp.recycle();

                    showSelectedImage(new File(Configure.FILE_PATHS_ADD_ICON[selectedSlot]), "file://" + selectPathList.get(0));
                }

            }
        }

    }

    /**
     * Records the file for the current slot and switches that slot's icon, label and background to
     * the filled state. A selectedSlot outside 1 to 3 matches no case and changes nothing.
     */
    private void showSelectedImage(File file, String resPath) {
        switch (selectedSlot) {
            case 1:
                picFile1 = file;
                UniversalImageLoader.loadImage(slotImage1, resPath, R.drawable.qwb_no_pic_bg);

                slotIcon1.setImageResource(R.drawable.comp_up_load_ok);
                slotLabel1.setText("重新上传");

                slotLayout1.setBackgroundColor(getResources().getColor(R.color.up_load_image_bg_color));

                break;
            case 2:
                picFile2 = file;

                UniversalImageLoader.loadImage(slotImage2, resPath, R.drawable.qwb_no_pic_bg);

                slotIcon2.setImageResource(R.drawable.comp_up_load_ok);
                slotLabel2.setText("重新上传");

                slotLayout2.setBackgroundColor(getResources().getColor(R.color.up_load_image_bg_color));

                break;
            case 3:
                picFile3 = file;
                UniversalImageLoader.loadImage(slotImage3, resPath, R.drawable.qwb_no_pic_bg);

                slotIcon3.setImageResource(R.drawable.comp_up_load_ok);
                slotLabel3.setText("重新上传");

                slotLayout3.setBackgroundColor(getResources().getColor(R.color.up_load_image_bg_color));

                break;
        }
    }

    /**
     * Sends the three-entry list with the order id and a type parameter. type is whichever slot
     * was picked last: picking slot 3 and then slot 1 sends "1".
     */
    private void uploadImages(List uploadList) {
        // The progress dialog is shown before the request goes out.
        progressDialog.show();
        QLog.LOGD("上传图片开始 ");
        MultipartRequest request = null;
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", selectedSlot + "");
        params.put("order_id", orderData.id + "");

        if (uploadList != null) {
            // The response and error listeners are built from this activity and handle the
            // server's reply.
            request = new MultipartRequest("http://shop.example/index.php/Mobile/Tuan/uploadFanliImg", new RebateUploadResponseListener(this), new RebateUploadErrorListener(this), uploadList, params);
            Networking.get().makeRequst(request);
        } else {
            QLog.LOGD("选择图片出错");
        }

    }

    /**
     * Handler objects built from this activity, package-visible like progressDialog and the
     * dialogs below.
     */
    Handler uploadHandler = new RebateAlipayHandler(this);
    Handler resultHandler = new RebateUploadHandler(this);
    ProgressDialog progressDialog;
    LoginAlertDialog successDialog;

    /**
     * Builds a new confirmation dialog each call; its single positive button goes to
     * RebateFinishDialogListener, and the negative button is hidden.
     */
    final void showSuccessDialog() {
        successDialog = new LoginAlertDialog(this);
        successDialog.show();
        successDialog.seticonId(0);
        successDialog.setMessage("提交成功", 0, 0);
        successDialog.setNegtiveButtonVisiable(false);
        successDialog.setPositiveButton("确定", new RebateFinishDialogListener(this));
    }


    /**
     * Plays the reverse of the slide-in animation set in startActivity.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.slide_out_right);
    }
    /**
     * Returns true when the account has Alipay info; otherwise shows the prompt and returns false.
     * Both onClick for submit and initHintView depend on this.
     */
    private boolean checkAlipayInfo() {
        if (!Account.get().getAlipayInfo()) {
            showAlipayDialog();
            return false;
        }

        return true;
    }
    LoginAlertDialog alipayDialog;
    /**
     * Builds the prompt once and shows the same instance on later calls, so its title, style and
     * buttons are set only the first time.
     */
    private void showAlipayDialog() {
        if (alipayDialog == null) {
            alipayDialog = new LoginAlertDialog(this);
            alipayDialog.show();
            alipayDialog.setCustomTitle("请填写支付宝信息，返利时使用<br><font color=\"#ff0000\">团长返利时使用，只填一次</font>");
            alipayDialog.setCompAlipayStype();
            alipayDialog.setPositiveButton("提交信息", new RebateAlipayDialogListener(this));
            alipayDialog.setNegtiveButton("取消", new RebateDismissDialogListener(this));
        } else
            alipayDialog.show();
    }

}
