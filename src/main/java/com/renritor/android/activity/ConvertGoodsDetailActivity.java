/*
 * Shows one redeemable gift from the JSON text in the "goodsDetail" intent extra and runs the
 * checks before redeeming it. onCreate parses that text into goodsDetail, then initHintView looks
 * up the views and ininDate fills them; ininDate reads those view fields, so this order is
 * required. Tapping the convert button checks the network, then whether a mobile number is bound,
 * then compares the stored user score with the gift's score to open one of two dialogs. convert()
 * picks the next screen from the gift's level and whether an address exists.
 */
package com.renritor.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.app.CommonWithPicAlertDialog;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.AddressHelper;
import com.renritor.android.network.NetWorkHelper;
import com.renritor.android.network.UniversalImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class ConvertGoodsDetailActivity extends BaseFragmentActivity implements View.OnClickListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_convertgoodsdetail);
       Intent intent = getIntent();
       try {
           // The extra must hold JSON object text; if parsing fails, goodsDetail stays null and
           // the later optString calls depend on it.
           goodsDetail = new JSONObject(intent.getStringExtra("goodsDetail"));
       } catch (JSONException e) {
           e.printStackTrace();
       }
       initHintView();
       ininDate();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	 /**
     * 初始化控件
     */
    @SuppressLint("NewApi") 
    private void initHintView() {
    	backButton = (ImageView) findViewById(R.id.achievebutton_imageview);
    	titleText = (TextView) findViewById(R.id.title_textView);
    	giftImage = (ImageView) findViewById(R.id.conver_gift_cover);
    	giftTitleText = (TextView) findViewById(R.id.conver_gift_title);
    	scoreText = (TextView) findViewById(R.id.conver_gift_toshopping);
    	marketPriceText = (TextView) findViewById(R.id.conver_gift_marketprice);
    	// Strikes through the market price. OR-ing the flag keeps the paint flags already set on
    	// the view.
    	marketPriceText.setPaintFlags(marketPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    	remainText = (TextView) findViewById(R.id.conver_gift_total_num);
    	giftInfoText = (TextView) findViewById(R.id.conver_gift_tuwen_info);
    	exchangeRuleText = (TextView) findViewById(R.id.conver_gift_tuwen_exchange_rule);
    	takeDescText = (TextView) findViewById(R.id.conver_gift_tuwen_take_desc);
    	convertButton = (TextView) findViewById(R.id.conver_gift_fill_in_post_info);
    	convertButton.setOnClickListener(this);
    	backButton.setOnClickListener(this);
	}
    /**
     * 初始化数据
     */
  @SuppressLint("ResourceAsColor") public void ininDate(){
    
      // optString returns "" for a missing key, so a missing title shows as empty text rather than
      // failing.
      gift_title = goodsDetail.optString("gift_title");
      score = goodsDetail.optString("score");
      total_num = goodsDetail.optString("total_num");
      market_price = goodsDetail.optInt("market_price");
      gift_info = goodsDetail.optString("gift_info");
      titleText.setText(gift_title);
      UniversalImageLoader.loadImage(giftImage, goodsDetail.optString("gift_image"), 0);
      giftTitleText.setText(gift_title);
      // For example, a score of "300" shows as "300分".
      scoreText.setText(score+"分");
      // optInt gives 0 when the key is missing or not numeric, so a zero or absent market price
      // hides the row. Any other value is formatted by Utils.getMoneyString.
      if(market_price == 0){
          marketPriceText.setVisibility(View.GONE);
      }else{
          marketPriceText.setVisibility(View.VISIBLE);
          marketPriceText.setText(Utils.getMoneyString(market_price));
      }
      // total_num must be a decimal integer string, because parseInt throws on "" or on text. Zero
      // stock disables the convert button and swaps its text and background so it cannot start a
      // redemption.
      if(Integer.parseInt(total_num) == 0){
          remainText.setText(R.string.convert_out_of_stock);
          convertButton.setEnabled(false);
          convertButton.setText(R.string.convert_out_of_stock);
          convertButton.setBackgroundResource(R.drawable.background_convert);
      }else{
          remainText.setText("剩余："+total_num+"个");
      }
      // An empty gift_info hides both the intro section and its text. Otherwise both are made
      // visible again, because the layout's initial state may differ.
      if(gift_info.equals("")){
          findViewById(R.id.linear_layout_introduce).setVisibility(View.GONE);
          giftInfoText.setVisibility(View.GONE);
      }else{
          findViewById(R.id.linear_layout_introduce).setVisibility(View.VISIBLE);
          giftInfoText.setVisibility(View.VISIBLE);
          giftInfoText.setText(gift_info);
      }
      exchangeRuleText.setText(goodsDetail.optString("exchange_rule"));
      takeDescText.setText(goodsDetail.optString("take_desc"));
    }
  /**
   * 返回按钮点击效果
   */
  @Override
  public void onBackPressed() {
      // Finishes with a slide-right animation before the default back handling runs.
      finish();
      overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
      super.onBackPressed();
  }

	@Override
	public void onClick(View v) {
    	switch(v.getId()){
    	case R.id.achievebutton_imageview:
    		onBackPressed();
    		break;
    	//点击兑换礼品
    	case R.id.conver_gift_fill_in_post_info:
    	    // The checks run in a fixed order: network, then bound phone, then score. Each failing
    	    // check returns early, so no score dialog appears without a connection and a bound
    	    // number.
    	    if(!NetWorkHelper.IsHaveInternet(getApplicationContext())){
    	        showHint((getString(R.string.no_internet)));
    	        return;
    	    }
    	    // An empty mobile number is treated as not bound. The value must be non-null for
    	    // equals to work.
    	    String isBind = Account.get().getUser_Mobile_Number();
    	    if(isBind.equals("")){
    	        showBindPhoneDialog();
    	        return;
    	    }
    		// The stored score string is compared with the gift's score. For example, 500 against
    		// 300 opens the enough dialog; 200 against 300 calls dialog2("300", "200"). Both
    		// strings must parse as integers.
    		String score_number = SettingsManager.getString(getApplicationContext(), "USER_SCORE_STRING");
    		int user_score_number = Integer.parseInt(score_number);
    		int need_score_number = Integer.parseInt(score);
    		if(user_score_number >= need_score_number){
    		    showEnoughDialog(user_score_number,need_score_number);
    		}else{
    		    dialog2(score,score_number);
    		}
    		break;
    	}
	}
    /**
     * 绑定手机号弹出框
     */
    private void showBindPhoneDialog() {
        // The dialog is shown before its title, message and buttons are set, and a new instance
        // replaces loginDialog on each tap.
        loginDialog = new LoginAlertDialog(this);
        loginDialog.show();
        loginDialog
        .setCustomTitle("绑定手机号 ");
        loginDialog
        .setMessage(
        		"为了您的积分安全，积分兑换礼品前需要先绑定手机号哦~",
                0, 0);
        loginDialog.setNegtiveButton(getString(R.string.cancel),
                new ConvertGoodsDialogCancelListener(ConvertGoodsDetailActivity.this));
        loginDialog.setPositiveButton("去绑定",
                new ConvertGoodsBindClickListener(ConvertGoodsDetailActivity.this));
    }
    /**
     * 积分足够弹出框
     * @param number 当前积分数
     * @param not_enough 需要的积分数
     */
    private void showEnoughDialog(int number,int not_enough) {
    	// Reassigns commonDialog, so the field holds whichever score dialog was opened last.
    	commonDialog = new CommonWithPicAlertDialog(this);
        commonDialog.show();
        commonDialog.setTitleImage("enough");
        commonDialog.setCustomTitle(getString(R.string.score_not_enough));
        // Fills the format with the current score, the needed score and the remainder. For
        // example, 500 and 300 give a remainder of 200.
        commonDialog
                .setMessage(Html.fromHtml(String.format(getString(R.string.become_vip_convert_score_enough), number,not_enough,number-not_enough)), 0,
                        0);
        commonDialog.setNegtiveButton(getString(R.string.unconvert),
                new ConvertGoodsDialogNeutralListener(ConvertGoodsDetailActivity.this));
        commonDialog.setPositiveButton(getString(R.string.become_vip),
                new ConvertGoodsConfirmClickListener(ConvertGoodsDetailActivity.this));
    }
    /**
     * 积分不足弹出框
     * @param must 需要的积分数
     * @param curry 当前积分数
     */
    public void dialog2(String must, String curry) {  
    	commonDialog = new CommonWithPicAlertDialog(this);
        commonDialog.show();
        commonDialog.setTitleImage("not_enough");
        commonDialog.setCustomTitle(getString(R.string.score_not_enough_guide));
        // The HTML-formatted hint is wrapped in a SpannableString so that parts of it can be
        // enlarged.
        SpannableString spanna = new SpannableString(Html.fromHtml(String.format(getString(R.string.score_not_enough_hint), must,curry)));
        // Enlarges the two numbers by 1.3× at fixed offsets, which assumes the rendered hint puts
        // the required score at character 7 and the current score 9 characters after it. For
        // example, must "300" covers 7..10, and curry "200" covers 19..22.
        spanna.setSpan(new RelativeSizeSpan(1.3f), 7, 7+must.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spanna.setSpan(new RelativeSizeSpan(1.3f), 7+must.length()+9, 7+must.length()+9+curry.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        commonDialog.setMessage(spanna, 0,0);
        commonDialog.setNegtiveButton(getString(R.string.dismiss),
                new ConvertGoodsDialogDismissListener(ConvertGoodsDetailActivity.this));
   } 
   /**
    * 根据返回的等级进行不同操作
    */
   public void convert(){
       // Level 1 goes straight to confirmation. For other levels, the static
       // AddressHelper.hasAddress flag decides whether the user must add a postal address first.
       // Both targets receive the whole gift JSON as text.
       if (goodsDetail.optInt("level")==1) {
           AffirmConvertGoodsActivity.startActivity(ConvertGoodsDetailActivity.this,goodsDetail.toString());
       }else{
           if(!AddressHelper.hasAddress){
               PostAddressAddActivity.startActivity(ConvertGoodsDetailActivity.this,goodsDetail.toString());
           }else{
               AffirmConvertGoodsActivity.startActivity(ConvertGoodsDetailActivity.this,goodsDetail.toString());
           }
       }
   }

/**
 * Parsed gift data, filled in onCreate and read by ininDate, onClick and convert.
 */
JSONObject goodsDetail;
private TextView scoreText;
private TextView marketPriceText;
private TextView remainText;
private TextView convertButton;
private int market_price;
private String gift_info;
private String total_num;
private TextView giftInfoText;
private TextView giftTitleText;
private TextView titleText;
private ImageView giftImage;
private ImageView backButton;
private String gift_title;
/**
 * Required score kept as text. onClick parses it and dialog2 uses its length for span offsets.
 */
private String score;
CommonWithPicAlertDialog commonDialog;
LoginAlertDialog loginDialog;
private TextView exchangeRuleText;
private TextView takeDescText;
}
