/*
 * Shows the details of one group-buy order, lets the user upload two proof pictures for it and
 * walks them through the buying steps that match the order's youhui_type. onCreate binds the
 * views, starts an order-info request through Networking with a PlanResponseListener, and wires
 * every button to onClick. initHintView renders goodsInfo, picking the old-data layout when
 * getIs_old() is 1, and calls refreshUploadViews for the picture slots. A picked picture comes
 * back in onActivityResult, is written to a cache file and uploaded with uiHandler. onUploadResult
 * then shows a toast and runs initHintView again, so the screen reflects the locally stored
 * picture path.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.constants.Configure;
import com.renritor.android.data.GroupBuyGoods_v2;
import com.renritor.android.data.ShareGoodsInfoData_v2;
import com.renritor.android.network.Networking;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.ui.TitleView;
import com.renritor.android.utils.Qoast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GroupBuyPlanActivity extends BaseActivity implements View.OnClickListener
{

    @Bind(R.id.title) TitleView title;

    // title view
    @Bind(R.id.title_left_bt_img) ImageView titleBack;
    @Bind(R.id.title_tv) CheckedTextView titleText;
    @Bind(R.id.title_right_img) ImageView titleRight;

    @Bind(R.id.tv_ct_buy_num) TextView tvCtBuyNum;
    @Bind(R.id.tv_ct_unit_price) TextView tvCtUnitPrice;
    @Bind(R.id.image) ImageView image;
    @Bind(R.id.goods_name) TextView goodsName;
    @Bind(R.id.goods_count) TextView goodsCount;
    @Bind(R.id.goods_time) TextView goodsTime;
    @Bind(R.id.rl_should_fanli) RelativeLayout rlShouldFanli;

    @Bind(R.id.rl_tb_total_price) RelativeLayout rlTbTotalPrice;

    @Bind(R.id.goods_total_much) TextView goodsTotalMuch;
    @Bind(R.id.line1) View line1;
    @Bind(R.id.fanli_name) TextView fanliName;
    @Bind(R.id.fanli_price) TextView fanliPrice;
    @Bind(R.id.qiangqiangquan_layout) RelativeLayout qiangqiangquanLayout;
    @Bind(R.id.qiangqiangquan_name) TextView qiangqiangquanName;
    @Bind(R.id.qiangqiangquan_price) TextView qiangqiangquanPrice;
    @Bind(R.id.line2) View line2;
    @Bind(R.id.layout_total_money) RelativeLayout layoutTotalMoney;
    @Bind(R.id.save_money) TextView saveMoney;
    @Bind(R.id.all_pay) TextView allPay;
    @Bind(R.id.line3) View line3;
    @Bind(R.id.all_layout) LinearLayout allLayout;
    @Bind(R.id.qiangqiangtuan_layout) LinearLayout qiangqiangtuanLayout;

    @Bind(R.id.qqt_go_to_tb_button) TextView qqtGoToTbButton;
    @Bind(R.id.qqt_go_to_tb_layout) RelativeLayout qqtGoToTbLayout;
    @Bind(R.id.qqt_go_to_tb_text) TextView qqtGoToTbText;

    @Bind(R.id.anhaotuan_layout) LinearLayout anhaotuanLayout;
    @Bind(R.id.aht_go_to_tb_text) TextView ahtGoToTbText;
    @Bind(R.id.aht_go_to_tb_button) TextView ahtGoToTbButton;
    @Bind(R.id.aht_go_to_tb_layout) RelativeLayout ahtGoToTbLayout;
    @Bind(R.id.aht_copy_to_tb_text) TextView ahtCopyToTbText;
    @Bind(R.id.aht_copy_to_tb_button) TextView ahtCopyToTbButton;
    @Bind(R.id.aht_copy_to_tb_layout) RelativeLayout ahtCopyToTbLayout;
    @Bind(R.id.aht_pay_to_tb_text) TextView ahtPayToTbText;
    @Bind(R.id.aht_pay_to_tb_button) TextView ahtPayToTbButton;
    @Bind(R.id.aht_pay_to_tb_layout) RelativeLayout ahtPayToTbLayout;
    @Bind(R.id.aht_copy_to_tb_text_layout) LinearLayout ahtCopyToTbTextLayout;
    @Bind(R.id.aht_pay_to_tb_text_layout) LinearLayout ahtPayToTbTextLayout;

    @Bind(R.id.tianmaoquan_layout) LinearLayout tianmaoquanLayout;
    @Bind(R.id.tmq_lq_tmq_text) TextView tmqLqTmqText;
    @Bind(R.id.tmq_lq_tmq_button) TextView tmqLqTmqButton;
    @Bind(R.id.tmq_lq_tmq_layout) RelativeLayout tmqLqTmqLayout;
    @Bind(R.id.tmq_pay_to_tb_text) TextView tmqPayToTbText;
    @Bind(R.id.tmq_pay_to_tb_button) TextView tmqPayToTbButton;
    @Bind(R.id.tmq_pay_to_tb_layout) RelativeLayout tmqPayToTbLayout;
    @Bind(R.id.tmq_lq_tmq_text_layout) LinearLayout tmqLqTmqTextLayout;
    @Bind(R.id.tmq_pay_to_tb_text_layout) LinearLayout tmqPayToTbTextLayout;
    
    @Bind(R.id.upload_layout) LinearLayout uploadLayout;
    @Bind(R.id.upload_image1) ImageView uploadImage1;
    @Bind(R.id.upload_price) TextView uploadPrice;
    @Bind(R.id.upload_image2) ImageView uploadImage2;
    @Bind(R.id.upload_desc) TextView uploadDesc;
    @Bind(R.id.upload_btn1) TextView uploadBtn1;
    @Bind(R.id.upload_btn2) TextView uploadBtn2;
    @Bind(R.id.upload_preview1) TextView uploadPreview1;
    @Bind(R.id.upload_preview2) TextView uploadPreview2;

    @Bind(R.id.open_alipay) TextView openAlipay;

    /**
     * Intent extra key shared by startActivity, which writes the order id, and onCreate, which
     * reads it back.
     */
    public static String ID = "order_id";

    private String orderId;

    /**
     * Read only by the two preview clicks, which show the entry at index 1 or index 2. Index 0 is
     * never shown, so a preview needs at least two or three entries.
     */
    List previewList = new ArrayList();

    /**
     * Handed to Utils.uploadPictures in onActivityResult as the target for upload results; it is
     * built with a reference to this activity.
     */
    Handler uiHandler = new PlanHandler(this);

    /**
     * Order data that initHintView, refreshUploadViews, onClick, goToTaobao and onActivityResult
     * all read; it must be set before any of them runs.
     */
    ShareGoodsInfoData_v2 goodsInfo;

    /**
     * Reused as the one-element "source" list for ShowBigPictureActivity; each click clears it
     * before adding the picture to show.
     */
    private ArrayList pictureList;

    /**
     * Entry point for other screens: puts the order id under ID and opens this activity with a
     * slide-in animation.
     */
    public static void startActivity(Activity activity, String orderId)
    {

        Intent intent = new Intent(activity, GroupBuyPlanActivity.class);
        intent.putExtra(ID, orderId);

        activity.startActivity(intent);

        // Must come right after startActivity, so the animation applies to this transition.
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout has to be inflated before ButterKnife.bind, or the bindings find no views.
        setContentView(R.layout.activity_nea_mine_enroll_detail);
        ButterKnife.bind(this);

        orderId = getIntent().getStringExtra(ID);
        // The request is asynchronous, so the views stay unfilled until the response reaches
        // PlanResponseListener.
        requestOrderInfo();
        bindClickListeners();

        // Created here because only the click handlers use it, and they cannot run before onCreate
        // returns.
        pictureList = new ArrayList();
    }

    /**
     * Chooses which rows and step layouts are visible from goodsInfo and fills them; it also runs
     * again after each upload through onUploadResult.
     */
    final void initHintView()
    {
        // Old orders hide all the price rows and dividers and show only the upload section plus
        // the buy button with a plain label.
        if (goodsInfo.getIs_old() == 1)
        { //旧的数据
            rlTbTotalPrice.setVisibility(View.GONE);
            rlShouldFanli.setVisibility(View.GONE);
            qiangqiangquanLayout.setVisibility(View.GONE);
            layoutTotalMoney.setVisibility(View.GONE);
            uploadLayout.setVisibility(View.VISIBLE);
            allLayout.setVisibility(View.GONE);

            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);

            qiangqiangtuanLayout.setVisibility(View.VISIBLE);
            qqtGoToTbText.setText("去淘宝购买");

            refreshUploadViews();

        }
        else if (goodsInfo != null)
        {
            // Current orders get the goods card, the price breakdown and one step layout chosen by
            // youhui_type.
            UniversalImageLoader.loadImage(image, goodsInfo.getGoods_image_url(),
                R.drawable.default_image);

            goodsName.setText(goodsInfo.getGoods_name());
            goodsCount.setText("购买数量 " + goodsInfo.getNums());
            // getCreate_time holds seconds, so it is scaled to milliseconds; for example
            // "1500000000" becomes 1500000000000 before Utils.simpleTime formats it.
            goodsTime.setText("参团时间 "
                + Utils.simpleTime(Long.valueOf(goodsInfo.getCreate_time()) * 1000));

            tvCtBuyNum.setText("x   " + goodsInfo.getNums());
            tvCtUnitPrice.setText("￥" + goodsInfo.getTb_price());

            // All three youhui_type values show fl_price_a and differ only in the label. Any other
            // value leaves the row as the layout defines it.
            if (goodsInfo.getYouhui().youhui_type == 0)
            {
                fanliName.setText("抢抢团返利");
                fanliPrice.setText("-￥" + goodsInfo.getFl_price_a());
            }
            else if (goodsInfo.getYouhui().youhui_type == 1)
            {
                fanliName.setText("暗号改价后优惠");
                fanliPrice.setText("-￥" + goodsInfo.getFl_price_a());
            }
            else if (goodsInfo.getYouhui().youhui_type == 2)
            {
                fanliName.setText("天猫优惠券");
                fanliPrice.setText("-￥" + goodsInfo.getFl_price_a());
            }

            // A coupon counts as present only when get_coupons() is non-null and its cou_id is
            // non-null and non-empty. Then the upload section and the fl_price_b discount row are
            // shown whatever the youhui_type.
            if (goodsInfo.get_coupons() != null && goodsInfo.get_coupons().getCou_id() != null
                && !goodsInfo.get_coupons().getCou_id().equals(""))
            {
                uploadLayout.setVisibility(View.VISIBLE);
                refreshUploadViews();

                qiangqiangquanLayout.setVisibility(View.VISIBLE);
                qiangqiangquanName.setText("抢抢 " + goodsInfo.get_coupons().getName() + "券");
                qiangqiangquanPrice.setText("-￥" + goodsInfo.getFl_price_b());
            }
            else
            {
                qiangqiangquanLayout.setVisibility(View.GONE);
                // Without a coupon, only youhui_type 0 asks for proof pictures; types 1 and 2 hide
                // the upload section.
                if (goodsInfo.getYouhui().youhui_type == 0)
                {
                    uploadLayout.setVisibility(View.VISIBLE);
                    refreshUploadViews();
                }
                else
                {
                    uploadLayout.setVisibility(View.GONE);
                }
            }

            saveMoney.setText("共节省￥" + goodsInfo.getFl_price());
            allPay.setText(goodsInfo.getZongji());

            // Exactly one step layout is made visible for types 0, 1 and 2. The others keep their
            // layout-defined visibility, since nothing here hides them.
            if (goodsInfo.getYouhui().youhui_type == 0)
            {
                qiangqiangtuanLayout.setVisibility(View.VISIBLE);
                qqtGoToTbText.setText("去淘宝购买" + goodsInfo.getNums() + "单，支付￥" + goodsInfo.getPay());

            }
            else if (goodsInfo.getYouhui().youhui_type == 1)
            {
                anhaotuanLayout.setVisibility(View.VISIBLE);
                ahtGoToTbText.setText("步 去淘宝购买（不用付款）");
                ahtCopyToTbText.setText("步 将改价暗号发送给淘宝卖家");
                ahtPayToTbText.setText("步 淘宝卖家改价后，用支付宝付款");
            }
            else if (goodsInfo.getYouhui().youhui_type == 2)
            {
                tianmaoquanLayout.setVisibility(View.VISIBLE);
                tmqPayToTbButton.setVisibility(View.VISIBLE);
                tmqLqTmqText.setText("步 领取天猫店铺优惠券");
                tmqPayToTbText.setText("步 去淘宝购买" + goodsInfo.getNums() + "单，支付￥" + goodsInfo.getPay());

            }

        }
    }

    /**
     * Fills the two picture slots, the reward amount text and the review status line from
     * goodsInfo. Called from both branches of initHintView.
     */
    private void refreshUploadViews()
    {

        // Hidden first so the button reappears only on the count == 2, status "2" path below. A
        // refresh after re-uploading therefore hides it again.
        openAlipay.setVisibility(View.GONE);

        // For current type-0 orders the amount is fl_price_a and fl_price_b combined through
        // Utils.floatAdd. Other types show fl_price_b alone, and old type-0 orders show no amount.
        if (goodsInfo.getYouhui().youhui_type == 0)
        {
            if (goodsInfo.getIs_old() == 1)
            {
                uploadPrice.setText("上传截图，获得抢抢返利");
            }
            else
            {
                uploadPrice.setText("上传截图，获得抢抢返利 " + "总金额 ￥" + Utils.floatAdd(goodsInfo.getFl_price_a(),
                    goodsInfo.getFl_price_b()));
            }

        }
        else
        {
            uploadPrice.setText("上传截图，获得抢抢返利 " + "总金额 ￥" + goodsInfo.getFl_price_b());
        }

        /*是否审核合格
          1、未审核
          2、合格
          3、不合格*/
        int count = 0;

        // Old orders keep slot 1 in jietu2 and slot 2 in jietu3, while current orders use jietu1
        // and jietu2. An empty value or "0" means the slot has no picture. Each filled slot loads
        // its image, turns its button red and adds one to count.
        if (goodsInfo.getIs_old() == 1)
        {
            if (!TextUtils.isEmpty(goodsInfo.getJietu2())
                && !goodsInfo.getJietu2().equals("0"))
            {
                count++;
                uploadImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                UniversalImageLoader.loadImage(uploadImage1, goodsInfo.getJietu2(),
                    R.drawable.default_image);
                uploadBtn1.setText("修改");
                uploadBtn1.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.shape_coner_red));
            }

            if (!TextUtils.isEmpty(goodsInfo.getJietu3())
                && !goodsInfo.getJietu3().equals("0"))
            {
                count++;
                uploadImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                UniversalImageLoader.loadImage(uploadImage2, goodsInfo.getJietu3(),
                    R.drawable.default_image);
                uploadBtn2.setText("修改");
                uploadBtn2.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.shape_coner_red));
            }
        }
        else
        {
            //jietu_1： 第一步上传截图存放 ，
            // jietu_2： 第二步上传截图存放
            if (!TextUtils.isEmpty(goodsInfo.getJietu1())
                && !goodsInfo.getJietu1().equals("0"))
            {
                count++;
                uploadImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                UniversalImageLoader.loadImage(uploadImage1, goodsInfo.getJietu1(),
                    R.drawable.default_image);
                uploadBtn1.setText("修改");
                uploadBtn1.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.shape_coner_red));
            }

            if (!TextUtils.isEmpty(goodsInfo.getJietu2())
                && !goodsInfo.getJietu2().equals("0"))
            {
                count++;
                uploadImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                UniversalImageLoader.loadImage(uploadImage2, goodsInfo.getJietu2(),
                    R.drawable.default_image);
                uploadBtn2.setText("修改");
                uploadBtn2.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.shape_coner_red));
            }
        }

        // count picks the status text. With both pictures present, the review status decides the
        // rest: "0" or "1" pending, "2" passed, "3" rejected. For example, count 2 with status "2"
        // gives the success text.
        if (count == 0)
        {
            uploadDesc.setText("返利截图未上传！");
        }
        else if (count == 1)
        {
            uploadDesc.setText("只上传了1张返利截图，还差一张哦~");
        }
        else if (count == 2)
        {
            // getJietu_is_qualified must be non-null once both pictures exist, because equals is
            // called on it directly.
            if (goodsInfo.getJietu_is_qualified().equals("0")
                || goodsInfo.getJietu_is_qualified().equals("1"))
            {
                uploadDesc.setText("返利截图审核中，请耐心等待~");
            }
            else if (goodsInfo.getJietu_is_qualified().equals("2"))
            {
                uploadDesc.setText("返利成功，截图审核通过！");
                // An approved review locks both upload buttons in grey, so no further picture can
                // be picked through them.
                uploadBtn1.setText("合格");
                uploadBtn1.setTextColor(getResources().getColor(R.color.gray_text));
                uploadBtn1.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.shape_coner_dark));
                uploadBtn1.setEnabled(false);
                uploadBtn2.setText("合格");
                uploadBtn2.setTextColor(getResources().getColor(R.color.gray_text));
                uploadBtn2.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.shape_coner_dark));
                uploadBtn2.setEnabled(false);

                openAlipay.setVisibility(View.VISIBLE);

            }
            else if (goodsInfo.getJietu_is_qualified().equals("3"))
            {
                uploadDesc.setText("返利截图不合格，请修改截图~");
            }
        }
    }

    /**
     * Sends no request when orderId is null or empty, so the screen then stays unfilled.
     */
    private void requestOrderInfo()
    {
        if (orderId != null && !orderId.equals(""))
        {
            Map params = new HashMap<String, String>();
            params.put("order_id", orderId);

            String url = Utils.splitParamsWithUrlToInterface("http://shop.example/index.php/Mobile/Tuan/getOrderInfo", params);

            // The params map is used twice: Utils.splitParamsWithUrlToInterface builds the URL
            // from it, and it is also passed to makeRequst. The listener receives this activity to
            // deliver the response.
            Networking.get().makeRequst(0, url,
                new PlanResponseListener(this), params);
        }
    }

    /**
     * Every listed view routes to the single onClick below, which dispatches on the view id.
     */
    private void bindClickListeners()
    {
        qqtGoToTbButton.setOnClickListener(this);
        ahtGoToTbButton.setOnClickListener(this);
        ahtCopyToTbButton.setOnClickListener(this);
        tmqLqTmqButton.setOnClickListener(this);
        tmqPayToTbButton.setOnClickListener(this);
        uploadBtn1.setOnClickListener(this);
        uploadBtn2.setOnClickListener(this);
        uploadImage2.setOnClickListener(this);
        uploadImage1.setOnClickListener(this);
        openAlipay.setOnClickListener(this);
        uploadPreview1.setOnClickListener(this);
        uploadPreview2.setOnClickListener(this);

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.open_alipay:
            {
                QLog.LOGD("打开支付宝");
                // Utils.openAppWithPackageName reports whether the app could be opened, which
                // picks between the two toasts.
                if (Utils.openAppWithPackageName(this, "com.eg.android.AlipayGphone"))
                {
                    Qoast.showToast("正在打开支付宝");
                }
                else
                {

                    Qoast.showToast("请先安装支付宝客户端");
                }
            }
                break;
            case R.id.qqt_go_to_tb_button:
            {
                goToTaobao();
            }
                break;
            case R.id.aht_go_to_tb_button:
            {
                goToTaobao();
            }
                break;
            case R.id.aht_copy_to_tb_button:
            {
                copyYouhuiContent();
            }
                break;
            case R.id.tmq_lq_tmq_button: // 领取天猫券
            {
                // Opens the coupon link youhui_info_lianjie in SimpleWebViewActivity;
                // goodsInfo.getYouhui() must be non-null here.
                SimpleWebViewActivity.startActivity(this, goodsInfo.getYouhui().youhui_info_lianjie,
                    "领取天猫券");
            }
                break;
            case R.id.tmq_pay_to_tb_button:
            {
                goToTaobao();
            }
                break;
            case R.id.upload_btn1:
                // The first number passed to Utils.selectImage is 1 for slot 1 and 2 for slot 2,
                // matching the requestCode branches in onActivityResult.
                Utils.selectImage(this, 1, 1); // 第一个上传
                break;
            case R.id.upload_image1:
            {
                // Tapping a slot picks a new picture when the slot is empty and otherwise opens it
                // full-size. It reads the same field refreshUploadViews used for this slot: jietu2
                // for old orders, jietu1 for current ones.
                if (goodsInfo.getIs_old() == 1)
                {
                    if (TextUtils.isEmpty(goodsInfo.getJietu2())
                        || goodsInfo.getJietu2().equals("0"))
                    {
                        Utils.selectImage(this, 1, 1); // 第一个上传

                    }
                    else
                    {
                        pictureList.clear();
                        pictureList.add(goodsInfo.getJietu2());

                        Intent intent = new Intent(this, ShowBigPictureActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("source", pictureList);
                        bundle.putInt("index", 0);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                else
                {
                    if (TextUtils.isEmpty(goodsInfo.getJietu1())
                        || goodsInfo.getJietu1().equals("0"))
                    {
                        Utils.selectImage(this, 1, 1); // 第一个上传

                    }
                    else
                    {
                        pictureList.clear();
                        pictureList.add(goodsInfo.getJietu1());

                        Intent intent = new Intent(this, ShowBigPictureActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("source", pictureList);
                        bundle.putInt("index", 0);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
                break;
            case R.id.upload_image2:
            {
                // Slot 2 follows the same rule using jietu3 for old orders and jietu2 for current
                // ones, and picks with slot number 2.
                if (goodsInfo.getIs_old() == 1)
                {
                    if (TextUtils.isEmpty(goodsInfo.getJietu3())
                        || goodsInfo.getJietu3().equals("0"))
                    {
                        Utils.selectImage(this, 2, 1); // 第二个上传

                    }
                    else
                    {
                        pictureList.clear();
                        pictureList.add(goodsInfo.getJietu3());

                        Intent intent = new Intent(this, ShowBigPictureActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("source", pictureList);
                        bundle.putInt("index", 0);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                else
                {
                    if (TextUtils.isEmpty(goodsInfo.getJietu2())
                        || goodsInfo.getJietu2().equals("0"))
                    {
                        Utils.selectImage(this, 2, 1); // 第二个上传

                    }
                    else
                    {
                        pictureList.clear();
                        pictureList.add(goodsInfo.getJietu2());

                        Intent intent = new Intent(this, ShowBigPictureActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("source", pictureList);
                        bundle.putInt("index", 0);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }



                break;
            case R.id.upload_btn2:
                Utils.selectImage(this, 2, 1); // 第二个上传
                break;
            case R.id.upload_preview1:
                // Shows the entry at index 1, so at least two entries are needed; with fewer the
                // tap does nothing.
                if (previewList.size() <= 1)
                    break;
                pictureList.clear();
                pictureList.add(previewList.get(1));

                Intent previewIntent = new Intent(this, ShowBigPictureActivity.class);
                Bundle previewBundle = new Bundle();
                previewBundle.putStringArrayList("source", pictureList);
                previewBundle.putInt("index", 0);
                previewIntent.putExtras(previewBundle);
                startActivity(previewIntent);

                break;
            case R.id.upload_preview2:
                // Shows the entry at index 2 and needs at least three entries.
                if (previewList.size() <= 2)
                    break;
                pictureList.clear();
                pictureList.add(previewList.get(2));

                Intent intent = new Intent(this, ShowBigPictureActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("source", pictureList);
                bundle.putInt("index", 0);
                intent.putExtras(bundle);
                startActivity(intent);

                break;
        }
    }

    /**
     * Copies the order fields into a new GroupBuyGoods_v2 and opens the goods URL in
     * SimpleOrignalWebActivity. It does nothing when goodsInfo is null.
     */
    private void goToTaobao()
    {
        QLog.LOGD("去下单");
        if (goodsInfo != null)
        {
            GroupBuyGoods_v2 groupBuyGoods = new GroupBuyGoods_v2();
            groupBuyGoods.goods_id = goodsInfo.getGoods_id();
            groupBuyGoods.goods_url = goodsInfo.getGoods_url();
            // getStep and getPrice must hold numeric text, since Integer.parseInt and
            // Float.parseFloat throw NumberFormatException otherwise.
            groupBuyGoods.status_step = Integer.parseInt(goodsInfo.getStep());

            groupBuyGoods.goods_name = goodsInfo.getGoods_desc();
            groupBuyGoods.goods_image_url = goodsInfo.getImageUrl();
            groupBuyGoods.price = Float.parseFloat(goodsInfo.getPrice());
            groupBuyGoods.my_order_id = goodsInfo.getOrder_id();

            SimpleOrignalWebActivity.startActivity(this, goodsInfo.getGoods_url(), true, false,
                groupBuyGoods);
        }
    }

    /**
     * Handles only RESULT_OK returns, and uses only the first entry of "select_result". The picked
     * picture is scaled, written into QIANGQIANG_IMAGE_CACHE_PATH and uploaded. When
     * writeBitmapToFile returns null, no upload happens and goodsInfo keeps its old picture
     * fields.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == Activity.RESULT_OK)
        {
            /* for select */
            List result = data.getStringArrayListExtra("select_result");

            String picturePath = (String) result.get(0);
            Bitmap bitmap = Utils.getBitmapFromPathAndZoom(null, picturePath);
            File file = Utils.writeBitmapToFile(bitmap, Configure.QIANGQIANG_IMAGE_CACHE_PATH);

            Map params = null;
            if (file != null)
            {
                params = new HashMap();
                params.put("order_id", goodsInfo.getOrder_id());

                if (requestCode == 1)
                {
                    if (goodsInfo.getIs_old() == 1)
                    {//旧的数据 只有第二张图片 所以返利截图的固定参数是：step=2
                        goodsInfo.setJietu2("file:///" + result.get(0));
                    }
                    else
                    {
                        goodsInfo.setJietu1("file:///" + result.get(0));
                    }
                    // For old orders the file goes into a two-item list as [null, file], at index
                    // 1. Current orders pass the single file to the other uploadPictures overload.
                    if (goodsInfo.getIs_old() == 1)
                    {
                        //旧的数据 只有第二张图片 所以返利截图的固定参数是：step=2
                        List fileList = new ArrayList();
                        fileList.add(null);
                        fileList.add(file);

                        Utils.uploadPictures("http://shop.example/index.php/Mobile/Tuan/uploadFanliImg", fileList, params, uiHandler);
                    }
                    else
                    {
                        Utils.uploadPictures("http://shop.example/index.php/Mobile/Tuan/uploadFanliImg", file, params, uiHandler);
                    }

                }
                else if (requestCode == 2)
                {
                    if (goodsInfo.getIs_old() == 1)
                    {
                        goodsInfo.setJietu3("file:///" + result.get(0));

                    }
                    else
                    {
                        goodsInfo.setJietu2("file:///" + result.get(0));
                    }

                    // Slot 2 is sent as a list where the file's position depends on the order
                    // type: [null, file] puts it at index 1 for current orders, and [null, null,
                    // file] puts it at index 2 for old ones.
                    List fileList = new ArrayList();
                    fileList.add(null);
                    if (goodsInfo.getIs_old() == 1)
                    {
                        //旧的数据 只有第二张图片 所以返利截图的固定参数是：step=2
                        fileList.add(null);
                    }
                    fileList.add(file);

                    Utils.uploadPictures("http://shop.example/index.php/Mobile/Tuan/uploadFanliImg", fileList, params, uiHandler);
                }
            }
        }
    }

    /**
     * Receives the upload response as a JSONObject. optInt yields 0 when "errno" is missing, so a
     * reply without it also counts as success. initHintView reruns either way, so the picked local
     * picture stays shown even after a failed upload.
     */
    final void onUploadResult(Object data)
    {
        JSONObject object = (JSONObject) data;
        int errno = object.optInt("errno");
        if (errno == 0)
        {
            Qoast.showToast("图片上传成功");
        }
        else
        {
            Qoast.showToast("图片上传失败");
        }

        initHintView();
    }

    /**
     * Puts the youhui_info_neirong text on the clipboard through Utils.copy and confirms with a
     * short toast; this is the copy step of the youhui_type 1 flow.
     */
    private void copyYouhuiContent()
    {
        Utils.copy(goodsInfo.getYouhui().youhui_info_neirong);
        android.widget.Toast.makeText(this, "暗号内容已复制", android.widget.Toast.LENGTH_SHORT).show();
    }
}
