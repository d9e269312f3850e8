/*
 * Order-filling screen for joining a group buy. It reads the goods record passed in the launching
 * intent, shows the pricing rows for that goods' discount type, and recomputes the totals whenever
 * the quantity or the chosen coupon changes. updatePriceDisplay is the one place that writes price
 * text, the quantity labels and the submit label. onClick and onActivityResult change buyCount or
 * selectedCoupon and then call it. onCreate must bind the views before filling them, and it starts
 * the coupon loader last; submitting posts the goods status key, the coupon key and the quantity
 * to the create-order endpoint.
 */
package com.renritor.android.activity;

import com.renritor.android.data.CouponsData;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.DataLoader_QiangQiang_YouhuiQuan;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.ShareGoodsInfoData;
import com.renritor.android.data.YouHuiQuandata;
import com.renritor.android.data.YouhuiContentData;
import com.renritor.android.network.Networking;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.ui.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 参团-->填写订单页面
 *
 */
public class CanTuanCompleteActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Intent extra key under which startActivity stores the Serializable goods record that
	 * populateViews reads back.
	 */
	public static final String DATA="data";
	private TextView goodsDescText,alipayAccountText,getCouponButton,couponTitleText;
	TextView youhuiQuanNameText;
	private TextView fanliPriceText,cutAmountLabel,copyCodeButton,quantityText,quantityMultiplierText;
	private TextView totalPriceText,singleCutText,fanliText,discountText,couponDiscountText;
	private TextView couponNameText,fanliDetailText,totalText,savedText,submitButton;
	private RelativeLayout fanliLayout,cutLayout,tianMaoLayout,singleCutLayout,totalPriceLayout;
	private RelativeLayout quantityLayout,alipayLayout,youhuiQuanLayout,totalRowLayout,couponDiscountLayout;
	private RelativeLayout discountRowLayout,fanliRowLayout;
	private LinearLayout couponInfoLayout;
	private TitleView titleView;
	private ImageView headerImage,checkIcon,increaseButton,decreaseButton;
	ImageView loadingImage;
	private CheckedTextView agreeCheckBox;
	EmptyView emptyView;
	/**
	 * selectedPosition starts at -1 until the coupon picker returns a position. buyCount is the
	 * quantity on screen. maxBuyNum is set only for discount type 2, where it is the smallest
	 * quantity that meets the spend threshold.
	 */
	private int selectedPosition=-1,goodsId,maxBuyNum,buyCount=1;
	private float unitPrice,fanliPrice;//单价。返利单价
	private String goodsDesc,goodsStatusPkid;//商品描述
	ShareGoodsInfoData goodsInfo;
	private LoginAlertDialog alertDialog;	
	private ProgressDialog progressDialog;
	private YouHuiQuandata selectedCoupon;
	private YouhuiContentData youhuiContent;
	ArrayList<YouHuiQuandata> myYouhuiquanList;
	Handler handler = new CanTuanCompleteHandler(this);
	List<CouponsData> couponsList;//优惠券列表
	ArrayList<YouHuiQuandata> pendingList=new ArrayList<YouHuiQuandata>();
	/**
	 * Both helpers are built with this activity; refresh starts the load through this loader.
	 */
	DataLoader_QiangQiang_YouhuiQuan youhuiQuanLoader = new CouponLoader(this);
	/**
	 * Launches this screen with the goods record as an extra. context must be an Activity, because
	 * it is cast to apply the fade transition; any other Context throws ClassCastException after
	 * the launch has already started.
	 */
	public static void startActivity(Context context, ShareGoodsInfoData goodsInfo) {
		Intent intent=new Intent();
		intent.putExtra(DATA, goodsInfo);
		intent.setClass(context, CanTuanCompleteActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.activity_alpha_fadein, R.anim.activity_alpha_fadeout);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cantuan_complete);
		// Views are bound first because setListener and populateViews use the fields.
		// populateViews must run before refresh, since it creates the progressDialog that
		// showProgress dereferences.
		findViews();
		setListener();
		populateViews();
		refresh();		
	}

	private void populateViews(){
		progressDialog=new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		// The extra must be present and carry non-null discount content, because the switch below
		// dereferences youhuiContent.
		goodsInfo=(ShareGoodsInfoData) getIntent().getSerializableExtra(DATA);
		unitPrice=goodsInfo.getC_price();
		couponsList = goodsInfo.getCouponsData();//优惠券列表
		goodsDesc=goodsInfo.getGoods_desc();//商品描述		
		goodsId=goodsInfo.getGoods_id();
		goodsStatusPkid=goodsInfo.getGoods_status_pkid();
		fanliPrice=goodsInfo.getTg_fanli_price();//返利单价
		youhuiContent=goodsInfo.getYouhuiContentData();//优惠券详情
		goodsDescText.setText(goodsDesc);
		//支付宝账号不为空，设置支付宝账号
		String alipayAccountString = Account.get().getAlipay_account();
		// A null or empty account shows a placeholder in the required-field colour instead.
		if(alipayAccountString != null && ! alipayAccountString.equals("")) 
			alipayAccountText.setText(alipayAccountString);
		else{
			alipayAccountText.setTextColor(getResources().getColor(R.color.qiangqiang_usercenter_requiredfield));
			alipayAccountText.setText("未填写");
		}
		
		// Each discount type reveals its own rows: 0 a per-unit rebate, 1 a per-unit cut with a
		// copyable code, and 2 a fixed amount off once a spend threshold is reached.
		switch (youhuiContent.youhui_type) {
		case 0:
			fanliLayout.setVisibility(View.VISIBLE);
			fanliPriceText.setText("￥"+fanliPrice);
			fanliRowLayout.setVisibility(View.VISIBLE);
			updatePriceDisplay(1);
			break;
		case 1:
			cutLayout.setVisibility(View.VISIBLE);
			singleCutLayout.setVisibility(View.VISIBLE);
			cutAmountLabel.setText("单件立减￥"+youhuiContent.youhui_info_jine);
			updatePriceDisplay(1);
			break;
		case 2:
			tianMaoLayout.setVisibility(View.VISIBLE);
			discountRowLayout.setVisibility(View.VISIBLE);
			couponTitleText.setText(youhuiContent.youhui_info_mingzi);//优惠券标题
			//最少购买量(向上取整)=满减条件/单价
			maxBuyNum=(int) Math.ceil(Float.valueOf(youhuiContent.youhui_info_mane)/unitPrice);
			buyCount=(int) Math.ceil(maxBuyNum);
			updatePriceDisplay(buyCount);			
			break;
		default:
			break;
		}
	}
	
	private void createOrder(int typeId){
		Map<String,String> parameters=new HashMap<String, String>();
		parameters.put("goods_status_pkid", goodsStatusPkid);
		// Sends "0" as the coupon key when no coupon is chosen.
		if(selectedCoupon!=null)
			parameters.put("cou_user_pkid", selectedCoupon.getCou_user_pkid());//用户优惠券pkid
		else
			parameters.put("cou_user_pkid", "0");//不使用优惠券
		// The quantity comes from the displayed text, which updatePriceDisplay keeps equal to the
		// quantity last priced.
		parameters.put("nums", quantityText.getText().toString().trim());//购买数量		
		// typeId is only forwarded to the response listener.
		Networking.get().makeRequst(1, "http://api.example/index.php/Mobile/Tuan/createOrder_v1", new OrderResponseListener(this, typeId), parameters);
	}
	
	private void findViews() {
		loadingImage=(ImageView) findViewById(R.id.header_progress);
		emptyView = (EmptyView)findViewById(R.id.viewEmpty);
		emptyView.setEmptyInfo(R.drawable.icon_empty_coupons, R.string.no_coupons_hint);
		emptyView.hideAction(false);
		emptyView.setVisibility(View.INVISIBLE);
		totalRowLayout=(RelativeLayout) findViewById(R.id.rlTotalRow);
		couponDiscountLayout=(RelativeLayout) findViewById(R.id.rlCouponDiscount);
		couponDiscountText=(TextView) findViewById(R.id.tvCouponDiscountValue);
		discountRowLayout=(RelativeLayout) findViewById(R.id.rlGoodsDiscount);
		discountText=(TextView) findViewById(R.id.tvGoodsDiscountValue);
		singleCutLayout=(RelativeLayout) findViewById(R.id.rlSingleRowDiscount);
		singleCutText=(TextView) findViewById(R.id.tvSingleRowDiscountPrice);
		fanliRowLayout=(RelativeLayout) findViewById(R.id.rlGoodsCommission);
		fanliText=(TextView) findViewById(R.id.tvGoodsCommissionValue);
		totalPriceLayout=(RelativeLayout) findViewById(R.id.rlGoodsTotalPrice);
		totalPriceText=(TextView) findViewById(R.id.tvGoodsTotalPriceValue);
		quantityMultiplierText=(TextView) findViewById(R.id.tvPurchaseQuantityValue);
		quantityLayout=(RelativeLayout) findViewById(R.id.rlPurchaseQuantity);
		increaseButton=(ImageView) findViewById(R.id.ivIncrease);
		quantityText=(TextView) findViewById(R.id.tvQuantity);
		decreaseButton=(ImageView) findViewById(R.id.ivDecrease);
		alipayLayout=(RelativeLayout) findViewById(R.id.rlAlipayAccount);
		alipayAccountText=(TextView) findViewById(R.id.tvAlipayAccountText);
		youhuiQuanLayout=(RelativeLayout) findViewById(R.id.rlCoupon);
		youhuiQuanNameText=(TextView) findViewById(R.id.tvCoupon);
		tianMaoLayout=(RelativeLayout) findViewById(R.id.rlTianmaoDiscountCoupon);
		getCouponButton=(TextView) findViewById(R.id.tvGetCoupon);
		couponInfoLayout=(LinearLayout) findViewById(R.id.rlCouponInfo);
		couponTitleText=(TextView) findViewById(R.id.tvCouponTitle);
		cutLayout=(RelativeLayout) findViewById(R.id.rlAdvantage);
		copyCodeButton=(TextView) findViewById(R.id.tvCopyCode);
		cutAmountLabel=(TextView) findViewById(R.id.tvAdvantage);
		fanliLayout=(RelativeLayout) findViewById(R.id.rlcommission);
		fanliPriceText=(TextView) findViewById(R.id.tvcommissionText);
		goodsDescText=(TextView) findViewById(R.id.tvGoodsDescription);
		titleView=(TitleView) findViewById(R.id.viewTitle);
		headerImage=(ImageView) findViewById(R.id.ivImage);
		agreeCheckBox=(CheckedTextView) findViewById(R.id.chbAgree);
		checkIcon=(ImageView) findViewById(R.id.checkedIcon);
		submitButton=(TextView) findViewById(R.id.btnStartPurchase);
		couponNameText=(TextView) findViewById(R.id.tvCouponName);
		fanliDetailText=(TextView) findViewById(R.id.tvTotalPurchasePrice);
		totalText=(TextView) findViewById(R.id.tvTotal);
		savedText=(TextView) findViewById(R.id.tvTotalDiscountPrice);
		// Seeds buyCount from the layout's initial quantity text, which must parse as an integer
		// or onCreate throws NumberFormatException.
		buyCount=Integer.parseInt(quantityText.getText().toString());

	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tvCopyCode://复制暗号
			showCopyCodeDialog("单件立减￥"+youhuiContent.youhui_info_jine, "暗号："+youhuiContent.youhui_info_neirong+
					"<br><br>方法：<br>1.去淘宝购买（不用付款)<br>2. 将改价暗号发送给淘宝卖家<br>3. 淘宝卖家改价后，用支付宝付款",youhuiContent.youhui_info_neirong);
			break;
		case R.id.tvGetCoupon:
			SimpleWebViewActivity.startActivity(CanTuanCompleteActivity.this, goodsInfo.getYouhui_info_lianjie(), "领取天猫券");
			break;
		case R.id.rlCoupon://优惠券		
				// The picker opens only when the coupon list is non-null and non-empty. It
				// receives the list and the current selection, and its answer comes back in
				// onActivityResult with result code 2.
				if(myYouhuiquanList!=null&&myYouhuiquanList.size()>0){
				Intent intent=new Intent(CanTuanCompleteActivity.this, QiangQiangQuanActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("myYouhuiquan", myYouhuiquanList);
				bundle.putInt("position", selectedPosition);
				QLog.LOGD("position1:"+selectedPosition);
				intent.putExtras(bundle);
				startActivityForResult(intent, 0);
				}
			break;
		case R.id.rlAlipayAccount://支付宝账号
			// onActivityResult handles a result code of 1 as an edited account.
			startActivityForResult(new Intent(CanTuanCompleteActivity.this, ZhFubaoActivity.class), 0);
			break;
		case R.id.ivDecrease:
			// The quantity never drops below 1 here. For type 2 and for coupon quantities, the
			// higher floor is kept by updatePriceDisplay disabling this button instead.
			if(buyCount>1){
			buyCount--;
			updatePriceDisplay(buyCount);
			}
			break;
		case R.id.ivIncrease:
			buyCount++;
			QLog.LOGD("i的值----"+buyCount);
			updatePriceDisplay(buyCount);
			break;
		case R.id.btnStartPurchase:
			// Clicks flagged by Utils.isFastDoubleClick are ignored, and an empty account only
			// shows a hint. Otherwise the submit label set by updatePriceDisplay picks the order
			// type: 1 for the join label, 2 for any other label.
			if (!Utils.isFastDoubleClick()) {
				if (TextUtils.isEmpty(Account.get().getAlipay_account())){
					Toast.makeText(getApplicationContext(), R.string.alipayaccount_empty_hint, Toast.LENGTH_SHORT).show();
				}else {
					//立即下单
					if(submitButton.getText().equals("立即参团"))createOrder(1);
					else createOrder(2);
				}
			}
			break;
		}
		
	}
	
	protected void setListener() {
		copyCodeButton.setOnClickListener(this);
		getCouponButton.setOnClickListener(this);
		youhuiQuanLayout.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		increaseButton.setOnClickListener(this);
		decreaseButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both child screens are started with request code 0, so the result code alone tells them
		// apart.
		if(resultCode==1){//支付宝账号修改
			if(data != null){
			//从intent获取修改后的支付宝账号
			String result = data.getExtras().getString("send");
			alipayAccountText.setText(result);
			}
		}
		else if(resultCode==2){
			//从intent获取优惠券信息
			if(data != null){
			Bundle mbundle = data.getExtras();
			selectedPosition = mbundle.getInt("position");
			QLog.LOGD("position2:"+selectedPosition);
			selectedCoupon = (YouHuiQuandata) mbundle.getSerializable("quanData");	
			//有选中的优惠券,更新相关价格
			if(selectedCoupon != null){
				youhuiQuanNameText.setText(selectedCoupon.getName()); 
				// A coupon with a buy_num sets the quantity. With buy_num 5 and buyCount 2, the
				// quantity moves to 5; with buyCount 7 it stays 7. With an empty buy_num, only the
				// name changes and the prices are not redrawn.
				if(selectedCoupon.getBuy_num()!=null&&!selectedCoupon.getBuy_num().equals("")){
				int couponMaxNum=Integer.valueOf(selectedCoupon.getBuy_num());
				if(couponMaxNum<buyCount){//如果优惠券的最大购买量小于现在购买的量
					quantityText.setText(""+buyCount);
					updatePriceDisplay(buyCount);
				}				
				else{
				quantityText.setText(selectedCoupon.getBuy_num());
				updatePriceDisplay(Integer.valueOf(selectedCoupon.getBuy_num()));
				buyCount=couponMaxNum;
				}
				}
			}
			else{//没有选中优惠券
				// Clearing the coupon shows the placeholder and reprices at the current quantity.
				youhuiQuanNameText.setText("未填写");
				updatePriceDisplay(buyCount);
				}
			}
			}
	}

	
	/**
	 * 根据购买数量，优惠券信息，更新金额相关的显示数据
	 * @param quantity
	 */
	private void updatePriceDisplay(int quantity){
		String discountTotal=null;//商品折扣总数
		// The total is unit price times quantity, computed through the string helpers. Both
		// quantity labels are rewritten here, so every caller keeps them in step.
		String totalPrice=Utils.floatMultiply(unitPrice+"", quantity+"");//商品总价
		String couponDiscountTotal,couponDiscountAverage,finalPrice;
		totalPriceText.setText("￥"+totalPrice);//商品价格显示
		quantityText.setText(""+quantity);//购买数量显示
		quantityMultiplierText.setText("x "+quantity); //购买数量显示
		// Without a coupon, the decrease button is re-enabled and the coupon row is hidden; type 2
		// may disable the button again below.
		if(selectedCoupon==null){
			decreaseButton.setClickable(true);
			decreaseButton.setImageResource(R.drawable.reduce_item_selector);
			couponDiscountLayout.setVisibility(View.GONE);//优惠券不可用
			//总商品折扣总金额
			switch (youhuiContent.youhui_type) {
			case 0:
				discountTotal=Utils.floatMultiply(fanliPrice+"", quantity+"");
				break;
			case 1:
				discountTotal=Utils.floatMultiply(youhuiContent.youhui_info_jine+"", quantity+"");				
				break;
			case 2:
				discountTotal=youhuiContent.youhui_info_jiane+"";								
				break;
			default:
				break;
			}
			//最终价格(商品总价-优惠券折扣总价)
			finalPrice=Utils.floatSubtract(totalPrice, discountTotal);			
			switch (youhuiContent.youhui_type) {
			case 0:
				fanliText.setText("-￥"+discountTotal);
				totalText.setText("总计 ￥"+finalPrice);
				savedText.setText("共省 ￥"+discountTotal);
				submitButton.setText("立即参团");
				break;
			case 1:
				singleCutText.setText("-￥"+discountTotal);
				totalText.setText("总计 ￥"+finalPrice);
				savedText.setText("共省 ￥"+discountTotal);
				submitButton.setText("立即下单");
				break;
			case 2:
				submitButton.setText("立即下单");
				//判断下限，购买数量不能少于最小数量。优惠券和购买商品数的判断在加减按钮的响应事件中做了。
				if(quantity!=maxBuyNum){
					decreaseButton.setClickable(true);
					decreaseButton.setImageResource(R.drawable.reduce_item_selector);
				}
				else{
					decreaseButton.setClickable(false);
					decreaseButton.setImageResource(R.drawable.biden_icon);
				}							
				discountText.setText("-￥"+discountTotal);
				totalText.setText("总计 ￥"+finalPrice);
				savedText.setText("共省 ￥"+discountTotal);
				
				break;
			default:
				break;
			}
			
		}
		else{//使用了优惠券
			// With a coupon, couponDiscountTotal is the discount over all items and
			// couponDiscountAverage is a per-item figure. For type 2 the per-item figure is the
			// total minus the reduction, divided by the quantity.
			switch (youhuiContent.youhui_type) {
			case 0:		
				couponDiscountTotal=Utils.floatMultiply(fanliPrice+"", quantity+"");
				couponDiscountAverage=Utils.floatSubtract(unitPrice+"", fanliPrice+"");
				break;
			case 1:
				couponDiscountTotal=Utils.floatMultiply(youhuiContent.youhui_info_jine +"", quantity+"");
				couponDiscountAverage=Utils.floatSubtract(unitPrice+"", youhuiContent.youhui_info_jine+"");
				break;
			case 2:				
				couponDiscountTotal=youhuiContent.youhui_info_jiane+"";
				couponDiscountAverage=Utils.floatDivide(Utils.floatSubtract(Utils.floatMultiply(unitPrice+"", quantity+""),youhuiContent.youhui_info_jiane),quantity+"");
				break;
			default:
			couponDiscountTotal=null;
			couponDiscountAverage=null;
			break;
			}
			// The saving adds both figures. Type 0 with unit 20, rebate 5 and quantity 3 gives 15
			// plus 15, so 30 is saved and the final price is 30.
			discountTotal=Utils.floatAdd(couponDiscountTotal, couponDiscountAverage);
			finalPrice=Utils.floatSubtract(totalPrice,discountTotal );
			// The decrease button is disabled only when the quantity equals the coupon's buy_num.
			if(TextUtils.isEmpty(selectedCoupon.getBuy_num())||quantity!=Integer.valueOf(selectedCoupon.getBuy_num())){
				decreaseButton.setClickable(true);
				decreaseButton.setImageResource(R.drawable.reduce_item_selector);
			}
			else{
				decreaseButton.setClickable(false);
				decreaseButton.setImageResource(R.drawable.biden_icon);
			}				
			couponDiscountLayout.setVisibility(View.VISIBLE);//优惠券可用
			couponNameText.setText(selectedCoupon.getName());
			
			switch (youhuiContent.youhui_type) {
			case 0:			
				submitButton.setText("立即参团");
				fanliText.setText("-￥"+couponDiscountTotal);
				fanliDetailText.setText("￥（"+totalPrice+"-"+couponDiscountTotal+"）/"+quantity);
				couponDiscountText.setText("-￥"+Utils.floatSubtract(unitPrice+"", fanliPrice+""));
				totalText.setText("总计 ￥"+finalPrice);
				savedText.setText("共省 ￥"+discountTotal);
				break;
			case 1:
				submitButton.setText("立即参团");
				singleCutText.setText("-￥"+couponDiscountTotal);
				fanliDetailText.setText("￥（"+totalPrice+"-"+couponDiscountTotal+"）/"+quantity);
				couponDiscountText.setText("-￥"+Utils.floatSubtract(unitPrice+"", youhuiContent.youhui_info_jine));
				totalText.setText("总计 ￥"+finalPrice);
				savedText.setText("共省 ￥"+discountTotal);
				break;
			case 2:
				submitButton.setText("立即参团");				
				// Type 2 compares the total with the threshold. Below it, the goods discount row
				// shows 0 and the other rows are recomputed from unit price times quantity.
				if(Float.parseFloat(totalPrice)>=Float.parseFloat(youhuiContent.youhui_info_mane)){
					discountText.setText("-￥"+youhuiContent.youhui_info_jiane);
					fanliDetailText.setText("￥（"+totalPrice+"-"+youhuiContent.youhui_info_jiane+"）/"+quantity);
					couponDiscountText.setText("-￥"+couponDiscountAverage);
					totalText.setText("总计 ￥"+finalPrice);
					savedText.setText("共省 ￥"+discountTotal);
				}
				else{
					discountText.setText("-￥0");
					fanliDetailText.setText("￥（"+unitPrice*quantity+"-"+youhuiContent.youhui_info_jiane+"）/"+quantity);
					couponDiscountText.setText("-￥"+
				           Utils.floatDivide(Utils.floatSubtract(Utils.floatMultiply(unitPrice+"", quantity+""), youhuiContent.youhui_info_jiane), quantity+""));
					totalText.setText("总计 ￥"+
							Utils.floatSubtract(Utils.floatMultiply(unitPrice+"", quantity+""), Utils.floatDivide(Utils.floatSubtract(Utils.floatMultiply(unitPrice+"", quantity+""), youhuiContent.youhui_info_jiane), quantity+"")));
					savedText.setText("共省 ￥"+Utils.floatDivide(Utils.floatSubtract(Utils.floatMultiply(unitPrice+"", quantity+""), youhuiContent.youhui_info_jiane), quantity+""));
				}
				break;
			default:
				break;
			}
		}
	}
	
	final void refresh() {
		// Shows the blocking progress dialog, then starts a fresh load (reload true, loadMore
		// false) through the coupon loader.
		showProgress();
		loadData(true, false);	
	}

	public void loadData(boolean reload, boolean loadMore){
		youhuiQuanLoader.loadData(reload, loadMore);
	}
	
	/**
	 * Checking isShowing makes a repeated call do nothing; hideProgress below follows the same
	 * rule.
	 */
	private void showProgress() {
		if (!progressDialog.isShowing())
			progressDialog.show();
    }

    final void hideProgress() {
    	if (progressDialog.isShowing())
    		progressDialog.dismiss();
    }
    
	/**
	 * 显示复制暗号dialog 
	 * @param title 标题
	 * @param msg 描述信息
	 * @param darkCode 暗号编号
	 */
	private void showCopyCodeDialog(String title, String msg,
			final String darkCode) {
		// A new dialog is created on every call. The cancel button gets a dismissing listener, and
		// the confirm button gets a listener that carries darkCode.
		alertDialog = new LoginAlertDialog(this);
		alertDialog.show();
		alertDialog.seticonId(R.drawable.icon_darkcode);
		alertDialog.setCustomTitle(title);
		alertDialog.setTextsColor(getResources().getColor(R.color.qiangqiangquan_doublepricecoupous_darkcode_notice));
		alertDialog.setTextAtLeft(true);
		alertDialog.setMessage(msg, 0, 0);
		alertDialog.setPositivetiveTextColor(getResources().getColor(R.color.qiangqiangquan_doublepricecoupous_confirmbutton));
		alertDialog.setNegtiveTextColor(getResources().getColor(R.color.qiangqiangquan_doublepricecoupous_cancelbutton));
		alertDialog.setNegtiveButton("取消", new DismissDialogListener(this));
		alertDialog.setPositiveButton("复制暗号", new CopyCodeClickListener(this, darkCode));
		}
	

}
