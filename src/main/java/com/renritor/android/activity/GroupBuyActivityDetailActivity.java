/*
 * Shows the detail page of one group-buy item, switching layout, labels and button actions by the
 * item's status_step and by whether the current time falls inside its start/end window. onResume
 * calls loadGoodsInfo, which sends the goods_id (and, when usable, the pk id) to a
 * GroupBuyDetailLoadListener. refreshView then reads goodsDetail, firstReport and secondReport and
 * fills every view. The image-URL lists filled there are read back by onClick to open the picture
 * viewer at the tapped index. A shared Handler carries delayed messages that onPause and onDestroy
 * cancel, and a detailMode field keeps the expand/collapse choice across refreshes.
 */
package com.renritor.android.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.data.ConfigWordHelper;
import com.renritor.android.data.DialogHelper;
import com.renritor.android.data.GroupBuyGoodsAffiliated_2;
import com.renritor.android.data.GroupBuyGoods_v2;
import com.renritor.android.data.TryReportData;
import com.renritor.android.data.TryReportDetailData;
import com.renritor.android.fragment.SelectShareDialog;
import com.renritor.android.network.Networking;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.ui.EmptyView;
import com.renritor.android.utils.Qoast;
import com.renritor.android.view.TextAndImageLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupBuyActivityDetailActivity extends BaseFragmentActivity  implements View.OnClickListener{
	public static String GOODS_ID = ("goods_id");
	public static String PK_ID = "pk_id";
	public static String TYPE = "type";

	/**
	 * Launches the page with only a goods id; PK_ID stays unset, so loadGoodsInfo sends no
	 * goods_status_pkid.
	 */
	public static void startActivity(Activity activity, String goodsId) {
		Intent intent = new Intent(activity, GroupBuyActivityDetailActivity.class);
		intent.putExtra(GOODS_ID, goodsId);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Same as the one-argument launcher but also passes a pk id, which loadGoodsInfo forwards only
	 * when it is non-empty and not "0".
	 */
	public static void startActivity(Activity activity, String goodsId, String pkId) {
		Intent intent = new Intent(activity, GroupBuyActivityDetailActivity.class);
		intent.putExtra(GOODS_ID, goodsId);
		intent.putExtra(PK_ID, pkId);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Takes a plain Context rather than an Activity, so FLAG_ACTIVITY_NEW_TASK is required for
	 * startActivity to work from a non-Activity context, and no overridePendingTransition call is
	 * possible. The type extra is later checked in finish(): "push" sends the user to
	 * NewMainActivity on exit.
	 */
	public static void startActivity(Context activity, String goodsId, String pkId, String type) {
		Intent intent = new Intent(activity, GroupBuyActivityDetailActivity.class);
		intent.putExtra(GOODS_ID, goodsId);
		intent.putExtra(PK_ID, pkId);
		intent.putExtra(TYPE, type);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	private int retryCount = 0;
	Context context = this;
	private int requestCode = 1002;

	/**
	 * The four image-URL lists are created before initHintView so that they already exist when
	 * refreshView and onClick use them; initHintView ends by showing the loading dialog, and
	 * loading itself waits for onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_buy_detail_page);
		chooseShowImageUrls = new ArrayList();
		firstReportImageUrls = new ArrayList();
		secondReportImageUrls = new ArrayList();
		reasonImageUrls = new ArrayList();
		initHintView();
	}

	private String goodsId;

	private ProgressDialog loadingDialog;
	EmptyView emptyView;
	private String pkId;
	/**
	 * Read from the TYPE extra; when it equals "push", finish() opens NewMainActivity before
	 * closing this screen.
	 */
	private String openType;

	LoginAlertDialog alertDialog;
	private CheckedTextView titleText;
	private ImageView shareButton;

	private LinearLayout firstReportLayout;
	private ImageView firstReportAvatar;
	private TextView firstReportNickname;
	private TextView firstReportUserType;
	private TextView firstReportDesc;
	private ImageView firstReportImageA;
	private ImageView firstReportImageB;
	private ImageView firstReportImageC;
	private TextView firstReportDate;
	private TextView firstReportMoreText;

	private LinearLayout secondReportLayout;
	private ImageView secondReportAvatar;
	private TextView secondReportNickname;
	private TextView secondReportUserType;
	private TextView secondReportDesc;
	private ImageView secondReportImageA;
	private ImageView secondReportImageB;
	private ImageView secondReportImageC;
	private TextView secondReportDate;
	private TextView secondReportMoreText;

	private LinearLayout chooseShowBlock;
	private ImageView chooseShowAvatar;
	private TextView chooseShowAuthorName;
	private TextView chooseShowText;
	private ImageView chooseShowImageA;
	private ImageView chooseShowImageB;
	private ImageView chooseShowImageC;

	private LinearLayout statusBanner;
	private ImageView countdownIcon;
	private TextView countdownText;
	private TextView statusTag;

	private RelativeLayout priceRow;
	private TextView priceSourceLabel;
	private TextView goodsNameText;
	private TextView priceText;
	private TextView discountLabel;
	private TextView freeShippingText;
	private TextView cPriceStrikeText;
	private TextView mPriceStrikeText;
	private TextView quotaText;
	private TextView joinCountText;
	private ImageView headerImage;

	private LinearLayout countLayout;
	private RelativeLayout applyListRow;

	private LinearLayout applyBlock;
	private LinearLayout successBlock;
	private TextView applicantNameA;
	private TextView applicantNameB;
	private TextView applicantNameC;
	private TextView applicantNameD;
	private TextView applicantNameE;
	private TextView successNameA;
	private TextView successNameB;
	private TextView successNameC;
	private ImageView applicantAvatarA;
	private ImageView applicantAvatarB;
	private ImageView applicantAvatarC;
	private ImageView applicantAvatarD;
	private ImageView applicantAvatarE;
	private ImageView successAvatarA;
	private ImageView successAvatarB;
	private ImageView successAvatarC;

	private TextView buyButton;
	private TextView viewApplyListButton;
	TextView secondActionButton;
	private TextView thirdActionButton;
	private TextView fourthActionButton;

	private ImageView qqGroupButton;

	ImageView goodsImage;
	private ImageView authorAvatar;
	private TextView authorNameText;
	private TextView introText;
	private TextView reasonText;
	private ImageView reasonImageA;
	private ImageView reasonImageB;
	private ImageView reasonImageC;

	private TextView yjtIntroLabel;
	private TextView yjtButton;
	private LinearLayout detailFoldA;
	private LinearLayout detailFoldB;
	private TextView  introContentText;
	private LinearLayout  toggleRowB;
	private LinearLayout  toggleRowA;
	private TextView repeatIntroLabel;
	private TextView countLabel;
	private TextView  priceSourceText;
	private TextView  copiedCPriceText;
	private TextView   copiedMPriceText;
	private LinearLayout  midScreenRowA;
	private LinearLayout  midScreenRowB;
	private LinearLayout  expandLayout;
	private LinearLayout  collapseLayout;
	private LinearLayout   collapseTrigger;
	private LinearLayout   expandTrigger;
	private TextView   descText;
	private LinearLayout   bottomBar;
	private ImageView   yjtIntroIcon;
	private ImageView   repeatIntroIcon;
	private TextAndImageLayout chooseShowLayout;
	private TextAndImageLayout recommendReasonLayout;

	/**
	 * Each list holds the URLs of the images that were actually loaded into the matching A/B/C
	 * ImageViews, in A, B, C order, so the index a click passes to ShowBigPictureActivity lines up
	 * with the list position.
	 */
	private ArrayList chooseShowImageUrls;
	private ArrayList firstReportImageUrls;
	private ArrayList secondReportImageUrls;
	private ArrayList reasonImageUrls;

	ScrollView contentScrollView;
	private ImageView   scrollTopImage;

	/**
	 * Reads the intent extras, creates the loading dialog, binds every view and registers this
	 * activity as the click listener. It must run after setContentView, because every findViewById
	 * here depends on the inflated group_buy_detail_page layout.
	 */
	private void initHintView() {
		// Asks ConfigWordHelper to refresh its group-buy word lists; later dialogs and the
		// group-join button read entries by fixed index from those lists.
		ConfigWordHelper.get().updateGroupBuyWord();
		Intent intent = getIntent();
		goodsId = intent.getStringExtra(GOODS_ID);
		pkId = intent.getStringExtra(PK_ID);
		openType = intent.getStringExtra(TYPE);
		loadingDialog = new ProgressDialog(context);
		// Taps outside the loading dialog do not close it, so it stays up until hideLoading
		// dismisses it.
		loadingDialog.setCanceledOnTouchOutside(false);

		emptyView = (EmptyView) findViewById(R.id.emptyView);
		emptyView.setEmptyInfo(R.drawable.empty_share, R.string.no_neirong);
		emptyView.hideAction(false);
		// INVISIBLE rather than GONE keeps the empty view's space in the layout while hiding it.
		emptyView.setVisibility(View.INVISIBLE);

		titleText = (CheckedTextView) findViewById(R.id.title_text);
		shareButton = (ImageView) findViewById(R.id.rightBut);

		firstReportLayout = (LinearLayout) findViewById(R.id.first_report_layout);
		countLayout = (LinearLayout) findViewById(R.id.count_layout);
		secondReportLayout = (LinearLayout) findViewById(R.id.second_report_layout);
		chooseShowBlock = (LinearLayout) findViewById(R.id.choose_show_block);
		successBlock = (LinearLayout) findViewById(R.id.success_block);
		applyBlock = (LinearLayout) findViewById(R.id.apply_block);
		bottomBar  = (LinearLayout) findViewById(R.id.bottom_bar);

		headerImage = (ImageView) findViewById(R.id.header_image);
		countdownText = (TextView) findViewById(R.id.countdown_text);
		priceSourceLabel = (TextView) findViewById(R.id.price_source_label);
		goodsNameText = (TextView) findViewById(R.id.goods_name_text);
		priceText = (TextView) findViewById(R.id.price_text);
		quotaText = (TextView) findViewById(R.id.quota_text);
		joinCountText = (TextView) findViewById(R.id.join_count_text);
		priceText = (TextView) findViewById(R.id.price_text);

		statusTag = (TextView) findViewById(R.id.status_tag);
		freeShippingText = (TextView) findViewById(R.id.free_shipping_text);
		cPriceStrikeText = (TextView) findViewById(R.id.c_price_strike_text);
		mPriceStrikeText = (TextView) findViewById(R.id.m_price_strike_text);

		authorNameText = (TextView) findViewById(R.id.author_name_text);
		reasonText = (TextView) findViewById(R.id.reason_text);
		authorAvatar = (ImageView) findViewById(R.id.author_avatar);
		firstReportAvatar = (ImageView) findViewById(R.id.first_report_avatar);
		secondReportAvatar = (ImageView) findViewById(R.id.second_report_avatar);

		chooseShowAvatar = (ImageView)findViewById(R.id.choose_show_avatar);
		chooseShowAuthorName = (TextView)findViewById(R.id.choose_show_author_name);
		chooseShowText = (TextView)findViewById(R.id.choose_show_text);
		chooseShowImageA = (ImageView)findViewById(R.id.choose_show_image_a);
		chooseShowImageB = (ImageView)findViewById(R.id.choose_show_image_b);
		chooseShowImageC = (ImageView)findViewById(R.id.choose_show_image_c);

		buyButton = (TextView) findViewById(R.id.buy_button);
		secondActionButton = (TextView) findViewById(R.id.second_action_button);
		thirdActionButton = (TextView) findViewById(R.id.third_action_button);
		fourthActionButton = (TextView) findViewById(R.id.fourth_action_button);
		viewApplyListButton = (TextView)findViewById(R.id.view_apply_list_button);

		firstReportNickname =(TextView)findViewById(R.id.first_report_nickname);
		firstReportUserType = (TextView)findViewById(R.id.first_report_user_type);
		firstReportDesc = (TextView)findViewById(R.id.first_report_desc);

		firstReportImageA = (ImageView)findViewById(R.id.first_report_image_a);
		firstReportImageB = (ImageView)findViewById(R.id.first_report_image_b);
		firstReportImageC = (ImageView)findViewById(R.id.first_report_image_c);

		// Report thumbnails route through onClick, which opens ShowBigPictureActivity with the
		// report's URL list and the thumbnail's fixed index 0, 1 or 2.
		firstReportImageA.setOnClickListener(this);
		firstReportImageB.setOnClickListener(this);
		firstReportImageC.setOnClickListener(this);

		firstReportDate = (TextView)findViewById(R.id.first_report_date);
		firstReportMoreText = (TextView)findViewById(R.id.first_report_more_text);

		secondReportNickname =(TextView)findViewById(R.id.second_report_nickname);
		secondReportUserType = (TextView)findViewById(R.id.second_report_user_type);
		secondReportDesc = (TextView)findViewById(R.id.second_report_desc);
		secondReportImageA = (ImageView)findViewById(R.id.second_report_image_a);
		secondReportImageB = (ImageView)findViewById(R.id.second_report_image_b);
		secondReportImageC = (ImageView)findViewById(R.id.second_report_image_c);
		secondReportImageA.setOnClickListener(this);
		secondReportImageB.setOnClickListener(this);
		secondReportImageC.setOnClickListener(this);

		secondReportDate = (TextView)findViewById(R.id.second_report_date);
		secondReportMoreText = (TextView) findViewById(R.id.second_report_more_text);
		applyListRow = (RelativeLayout)findViewById(R.id.apply_list_row);
		priceRow = (RelativeLayout)findViewById(R.id.price_row);
		goodsImage = (ImageView)findViewById(R.id.goods_image);
		introText = (TextView)findViewById(R.id.intro_text);
		applicantNameA = (TextView) findViewById(R.id.applicant_name_a);
		applicantNameB = (TextView) findViewById(R.id.applicant_name_b);
		applicantNameC = (TextView) findViewById(R.id.applicant_name_c);
		applicantNameD = (TextView) findViewById(R.id.applicant_name_d);
		applicantNameE = (TextView) findViewById(R.id.applicant_name_e);
		successNameA = (TextView) findViewById(R.id.success_name_a);
		successNameB = (TextView) findViewById(R.id.success_name_b);
		successNameC = (TextView) findViewById(R.id.success_name_c);
		applicantAvatarA = (ImageView) findViewById(R.id.applicant_avatar_a);
		applicantAvatarB = (ImageView) findViewById(R.id.applicant_avatar_b);
		applicantAvatarC = (ImageView) findViewById(R.id.applicant_avatar_c);
		applicantAvatarD = (ImageView) findViewById(R.id.applicant_avatar_d);
		applicantAvatarE = (ImageView) findViewById(R.id.applicant_avatar_e);
		successAvatarA = (ImageView) findViewById(R.id.success_avatar_a);
		successAvatarB = (ImageView) findViewById(R.id.success_avatar_b);
		successAvatarC = (ImageView) findViewById(R.id.success_avatar_c);
		qqGroupButton = (ImageView) findViewById(R.id.qq_group_button);
		reasonImageA = (ImageView) findViewById(R.id.reason_image_a);
		reasonImageB = (ImageView) findViewById(R.id.reason_image_b);
		reasonImageC = (ImageView) findViewById(R.id.reason_image_c);
		yjtIntroLabel = (TextView) findViewById(R.id.yjt_intro_label);
		repeatIntroLabel = (TextView) findViewById(R.id.repeat_intro_label);
		yjtIntroIcon = (ImageView) findViewById(R.id.yjt_intro_icon);
		repeatIntroIcon = (ImageView)findViewById(R.id.repeat_intro_icon);
		yjtButton = (TextView) findViewById(R.id.yjt_button);
		expandLayout = (LinearLayout)findViewById(R.id.expand_layout);
		collapseLayout = (LinearLayout)findViewById(R.id.collapse_layout);
		collapseTrigger = (LinearLayout)findViewById(R.id.collapse_trigger);
		expandTrigger = (LinearLayout)findViewById(R.id.expand_trigger);
		recommendReasonLayout = (TextAndImageLayout)findViewById(R.id.recommend_reason_layout);
		contentScrollView = (ScrollView)findViewById(R.id.content_scroll_view);
		scrollTopImage = (ImageView)findViewById(R.id.scroll_top_image);
		descText =(TextView)findViewById(R.id.desc_text);
		countLabel  = (TextView)findViewById(R.id.count_label);
		priceSourceText =(TextView)findViewById(R.id.price_source_text);
		copiedCPriceText = (TextView)findViewById(R.id.copied_c_price_text);
		copiedMPriceText = (TextView)findViewById(R.id.copied_m_price_text);
		midScreenRowA = (LinearLayout)findViewById(R.id.mid_screen_row_a);
		midScreenRowB = (LinearLayout)findViewById(R.id.mid_screen_row_b);
		introContentText = (TextView)findViewById(R.id.intro_content_text);
		toggleRowB = (LinearLayout)findViewById(R.id.toggle_row_b);
		toggleRowA = (LinearLayout)findViewById(R.id.toggle_row_a);
		chooseShowLayout = (TextAndImageLayout)findViewById(R.id.choose_show_layout);
		detailFoldA = (LinearLayout)findViewById(R.id.detail_fold_a);
		detailFoldB = (LinearLayout)findViewById(R.id.detail_fold_b);
		statusBanner = (LinearLayout)findViewById(R.id.status_banner);
		countdownIcon = (ImageView)findViewById(R.id.countdown_icon);
		discountLabel = (TextView)findViewById(R.id.discount_label);
		// The fold rows and toggle rows swap visibility in pairs inside onClick: tapping one hides
		// it and shows its partner.
		detailFoldA.setOnClickListener(this);
		detailFoldB.setOnClickListener(this);
		toggleRowB .setOnClickListener(this);
		toggleRowA .setOnClickListener(this);
		
		titleText.setText("宝贝详情");
		secondReportMoreText.setOnClickListener(this);
		firstReportMoreText.setOnClickListener(this);

		viewApplyListButton.setOnClickListener(this);
		applyListRow.setOnClickListener(this);
		headerImage.setOnClickListener(this);
		qqGroupButton.setOnClickListener(this);
		yjtIntroIcon.setOnClickListener(this);
		repeatIntroIcon.setOnClickListener(this);
		yjtButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		collapseLayout.setOnClickListener(this);
		expandLayout.setOnClickListener(this);
		bottomBar.setOnClickListener(this);
		// The header image gets a 32:25 aspect ratio from the screen width; for example a
		// 1080-pixel-wide screen gives 1080 * 25 / 32 = 843.75, truncated to 843.
		int  screenWidth = Utils.getScreenWidth(this);
		headerImage.getLayoutParams().height = (int)((float)screenWidth * 25.0f / 32.0f);

		// The dialog shown here stays up until hideLoading is called; loadGoodsInfo itself is not
		// started until onResume.
		showLoading();
	}

	/**
	 * No method in this class assigns these three fields. refreshView reads goodsDetail without a
	 * null check, so it must be set before refreshView runs, while firstReport and secondReport
	 * may be null, which hides their blocks.
	 */
	GroupBuyGoods_v2 goodsDetail;
	TryReportData firstReport;
	TryReportData secondReport;
	TryReportDetailData reportDetail = new TryReportDetailData();

	/**
	 * Builds the request for the item; the same params map goes both into the URL through
	 * Utils.splitParamsWithUrlToInterface and into makeRequst. The response is handled by
	 * GroupBuyDetailLoadListener, which receives this activity.
	 */
	final void loadGoodsInfo() {

		QLog.LOGD("pk_id:" + pkId);
		Map params = new HashMap();
		params.put("goods_id", goodsId);
		QLog.LOGD("pk_id:" + pkId);
		// A null, empty or "0" pk id is treated as absent, so goods_status_pkid is sent only for a
		// real pk id, for example "57".
		if (pkId != null && !pkId.equals("") && !pkId.equals("0")) {
			params.put("goods_status_pkid", pkId);
		}
		String url = Utils.splitParamsWithUrlToInterface("http://groupbuy.example/index.php/Mobile/Tuan/getGoodsInfo", params);
		Networking.get().makeRequst(0, url, new GroupBuyDetailLoadListener(this),  params);
	}	

	/**
	 * Fills the page from goodsDetail in a fixed order: it sets block visibility by step, then
	 * applies the step-specific labels and buttons, then the two report blocks, prices, the
	 * choose-show block, the author and reason area, and finally the expand/collapse state. Later
	 * steps override earlier ones; for example the report checks near the end hide or show
	 * firstReportLayout regardless of what the switch set.
	 */
	final void refreshView() {

		// Steps 3 and 4 give identical visibility. A step outside 1 to 4 leaves every block as the
		// layout or the previous refresh left it.
		switch(goodsDetail.status_step){
		case 1:
			firstReportLayout.setVisibility(View.GONE);
			secondReportLayout.setVisibility(View.GONE);
			chooseShowBlock.setVisibility(View.VISIBLE);
			successBlock.setVisibility(View.VISIBLE);
			applyBlock.setVisibility(View.VISIBLE);
			break;
		case 2:
			firstReportLayout.setVisibility(View.GONE);
			secondReportLayout.setVisibility(View.VISIBLE);
			chooseShowBlock.setVisibility(View.VISIBLE);
			successBlock.setVisibility(View.GONE);
			applyBlock.setVisibility(View.GONE);
			break;
		case 3:
			firstReportLayout.setVisibility(View.VISIBLE);
			secondReportLayout.setVisibility(View.VISIBLE);
			chooseShowBlock.setVisibility(View.VISIBLE);
			successBlock.setVisibility(View.GONE);
			applyBlock.setVisibility(View.GONE);
			break;
		case 4:
			firstReportLayout.setVisibility(View.VISIBLE);
			secondReportLayout.setVisibility(View.VISIBLE);
			chooseShowBlock.setVisibility(View.VISIBLE);
			successBlock.setVisibility(View.GONE);
			applyBlock.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		UniversalImageLoader.loadImage(headerImage,goodsDetail.goods_image_url,R.drawable.default_product_icon_190);
		// One timestamp is taken for the whole refresh and compared directly with start_time and
		// end_time, so those fields must be epoch milliseconds for the window tests below to hold.
		long calendarTime2 = System.currentTimeMillis();


		// Step 1 is the trial flow: the countdown and apply/success lists are shown, and the
		// button text depends on the time window, is_for_me and is_success.
		if (goodsDetail.status_step == 1) {
			statusTag.setText("试用");
			goodsNameText.setText("           " + goodsDetail.goods_name);
			countLabel.setVisibility(View.GONE);
			countLayout.setVisibility(View.VISIBLE);
			QLog.LOGD("is_for_me:"+goodsDetail.is_for_me+",is_success:"+goodsDetail.is_success);
			// The window includes both ends: start_time <= now <= end_time counts as running.
			if (goodsDetail.end_time >= calendarTime2 && goodsDetail.start_time <= calendarTime2) {
				QLog.LOGD("is_for_me:"+goodsDetail.is_for_me+",is_success:"+goodsDetail.is_success);
				// Utils.timer receives the remaining milliseconds; for example an end_time 90,000
				// ms ahead of now passes 90000.
				countdownText.setText("仅剩" + Utils.timer(goodsDetail.end_time - calendarTime2));
				countdownIcon.setVisibility(View.VISIBLE);
				statusBanner.setBackgroundDrawable(getResources().getDrawable(R.drawable.label_filled_bg));
				// The join count is shown only when positive; with zero orders joinCountText keeps
				// whatever visibility it had before.
				if (goodsDetail.order_count > 0) {
					joinCountText.setVisibility(View.VISIBLE);
					joinCountText.setText("已有" + goodsDetail.order_count + "人申请");
				}
				// is_for_me == 1 marks an item the user has already applied for: the second button
				// gets a border-only style. Any other value shows the apply style.
				if (goodsDetail.is_for_me == 1) {
					buyButton.setTextColor(getResources().getColor(R.color.white));
					buyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_button_long));
					buyButton.setText("￥" + goodsDetail.c_price + " 直接购买");
					secondActionButton.setTextColor(getResources().getColor(R.color.price_dark));
					secondActionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_only));
					secondActionButton.setText("已申请");
					thirdActionButton.setVisibility(View.GONE);
					fourthActionButton.setVisibility(View.GONE);
				} else {
					buyButton.setTextColor(getResources().getColor(R.color.white));
					buyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_button_long));
					buyButton.setText("￥" + goodsDetail.c_price + " 直接购买");
					secondActionButton.setTextColor(getResources().getColor(R.color.price_dark));
					secondActionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.apply_button_bg));
					secondActionButton.setText("免费试用");
					thirdActionButton.setVisibility(View.GONE);
					fourthActionButton.setVisibility(View.GONE);
				}
				// Inside the running window the two buttons get
				// GroupBuyDetailPurchaseClickListener and GroupBuyDetailNoopClickListener. Each
				// refresh replaces the previous listeners.
				buyButton.setOnClickListener(new GroupBuyDetailPurchaseClickListener(this));
				secondActionButton.setOnClickListener(new GroupBuyDetailNoopClickListener(this));
			} else if (goodsDetail.start_time > calendarTime2) {
				QLog.LOGD("没有开始");
				Qoast.showToast("时间错误，请核对手机系统时间");
				finish();
			} else if (goodsDetail.end_time < calendarTime2) {
				QLog.LOGD("结束了" + goodsDetail.end_time);
				countdownText.setText("试用已结束，试用名单申请中");
				statusBanner.setBackgroundDrawable(getResources().getDrawable(R.drawable.label_stroke_bg));
				
				countdownIcon.setVisibility(View.GONE);
				if (goodsDetail.is_for_me == 1) {
					if (goodsDetail.is_success == 1) {
						buyButton.setTextColor(getResources().getColor(R.color.white));
						buyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_button_long));
						buyButton.setText("￥" + goodsDetail.c_price + " 促销价购买");
						secondActionButton.setTextColor(getResources().getColor(R.color.price_dark));
						secondActionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_only));
						secondActionButton.setText("已申请");
						thirdActionButton.setVisibility(View.GONE);
						fourthActionButton.setVisibility(View.GONE);
					} else if (goodsDetail.is_success == 2) {
						buyButton.setTextColor(getResources().getColor(R.color.white));
						buyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_button_long));
						buyButton.setText("￥" + goodsDetail.c_price + " 促销价购买");
						// On mid-size screens the price is dropped from the label, leaving only
						// the fixed text, presumably so it fits the button width.
						if(Utils.isMidScreen(context)){
							buyButton.setText("促销价购买");
						}
						secondActionButton.setTextColor(getResources().getColor(R.color.price_dark));
						secondActionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_only));
						secondActionButton.setText("已申请");
						thirdActionButton.setVisibility(View.GONE);
						fourthActionButton.setVisibility(View.GONE);

					} else if (goodsDetail.is_success == 3) {
						buyButton.setTextColor(getResources().getColor(R.color.white));
						buyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_button_long));
						buyButton.setText("￥" + goodsDetail.c_price + " 促销价购买");
						secondActionButton.setTextColor(getResources().getColor(R.color.price_dark));
						secondActionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_only));
						secondActionButton.setText("已申请");
						thirdActionButton.setVisibility(View.GONE);
						fourthActionButton.setVisibility(View.GONE);

					}

				} else {
					buyButton.setTextColor(getResources().getColor(R.color.white));
					buyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_button_long));
					buyButton.setText("￥" + goodsDetail.c_price + " 促销价购买");
					secondActionButton.setTextColor(getResources().getColor(R.color.price_dark));
					secondActionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_only));
					secondActionButton.setText("活动结束");
					thirdActionButton.setVisibility(View.GONE);
					fourthActionButton.setVisibility(View.GONE);
				}
				// Ended trials get GroupBuyDetailRefreshListener and GroupBuyDetailNoopListener
				// instead of the running-window listeners.
				buyButton.setOnClickListener(new GroupBuyDetailRefreshListener(this));
				secondActionButton.setOnClickListener(new GroupBuyDetailNoopListener(this));
			}
			countLayout.setVisibility(View.VISIBLE);
			quotaText.setVisibility(View.VISIBLE);
			// Html.fromHtml renders the quota number larger and in the #F85E5A colour between the
			// fixed text around it.
			quotaText.setText(Html.fromHtml("限量<font color='#F85E5A'><big>" + goodsDetail.nums + "</big></font>份"));
			// Up to five applicants are shown, one avatar and nickname per slot. Each extra slot
			// is revealed only when the list is long enough; for example three entries show A, B
			// and C and leave D and E as they were. An empty list hides the whole apply block.
			List apply_item_all = goodsDetail.apply_item_all;
			if (apply_item_all.size() >= 1) {
				applicantNameA.setVisibility(View.VISIBLE);
				applicantNameA.setText(((GroupBuyGoodsAffiliated_2) apply_item_all.get(0)).nickname);
				
				applicantAvatarA.setVisibility(View.VISIBLE);
				UniversalImageLoader.loadImage(applicantAvatarA,((GroupBuyGoodsAffiliated_2) apply_item_all.get(0)).img,R.drawable.default_product_icon_190);

				if (apply_item_all.size() >= 2) {
					applicantNameB.setVisibility(View.VISIBLE);
					applicantNameB.setText(((GroupBuyGoodsAffiliated_2) apply_item_all.get(1)).nickname);
					applicantAvatarB.setVisibility(View.VISIBLE);
					UniversalImageLoader.loadImage(applicantAvatarB,((GroupBuyGoodsAffiliated_2) apply_item_all.get(1)).img,R.drawable.default_product_icon_190);
				}
				if (apply_item_all.size() >= 3) {
					applicantNameC.setVisibility(View.VISIBLE);
					applicantNameC.setText(((GroupBuyGoodsAffiliated_2) apply_item_all.get(2)).nickname);
					applicantAvatarC.setVisibility(View.VISIBLE);
					UniversalImageLoader.loadImage(applicantAvatarC,((GroupBuyGoodsAffiliated_2) apply_item_all.get(2)).img,R.drawable.default_product_icon_190);
				}
				if (apply_item_all.size() >= 4) {
					applicantNameD.setVisibility(View.VISIBLE);
					applicantNameD.setText(((GroupBuyGoodsAffiliated_2) apply_item_all.get(3)).nickname);
					applicantAvatarD.setVisibility(View.VISIBLE);
					UniversalImageLoader.loadImage(applicantAvatarD,((GroupBuyGoodsAffiliated_2) apply_item_all.get(3)).img,R.drawable.default_product_icon_190);
				}
				if (apply_item_all.size() >= 5) {
					applicantNameE.setVisibility(View.VISIBLE);
					applicantNameE.setText(((GroupBuyGoodsAffiliated_2) apply_item_all.get(4)).nickname);
					applicantAvatarE.setVisibility(View.VISIBLE);
					UniversalImageLoader.loadImage(applicantAvatarE,((GroupBuyGoodsAffiliated_2) apply_item_all.get(4)).img,R.drawable.default_product_icon_190);
				}
			} else {
				applyBlock.setVisibility(View.GONE);

			}

			// Up to three successful applicants are shown the same way; an empty list hides
			// successBlock.
			List apply_item_success = goodsDetail.apply_item_success;
			if (apply_item_success.size() >= 1) {
				successNameA.setVisibility(View.VISIBLE);
				successNameA.setText(((GroupBuyGoodsAffiliated_2) apply_item_success.get(0)).nickname);
				successAvatarA.setVisibility(View.VISIBLE);
				UniversalImageLoader.loadImage(successAvatarA,((GroupBuyGoodsAffiliated_2) apply_item_success.get(0)).img,R.drawable.default_product_icon_190);

				if (apply_item_success.size() >= 2) {
					successNameB.setVisibility(View.VISIBLE);
					successAvatarB.setVisibility(View.VISIBLE);
					successNameB.setText(((GroupBuyGoodsAffiliated_2) apply_item_success.get(1)).nickname);
					UniversalImageLoader.loadImage(successAvatarB,((GroupBuyGoodsAffiliated_2) apply_item_success.get(1)).img,R.drawable.default_product_icon_190);
				}
				// The third success slot sets its avatar visible and its nickname text but does
				// not change successNameC's visibility, so that name shows only if the layout
				// already made it visible.
				if (apply_item_success.size() >= 3) {
					successAvatarC.setVisibility(View.VISIBLE);
					successNameC.setText(((GroupBuyGoodsAffiliated_2) apply_item_success.get(2)).nickname);
					UniversalImageLoader.loadImage(successAvatarC,((GroupBuyGoodsAffiliated_2) apply_item_success.get(2)).img,R.drawable.default_product_icon_190);
				}
			} else {
				successBlock.setVisibility(View.GONE);
			}


		} else if (goodsDetail.status_step == 2 || goodsDetail.status_step == 4) {
			countLabel.setVisibility(View.GONE);
			// youhui_type 1 shows a fixed discount label and type 2 shows the server-provided
			// name; any other type hides the label.
			if (goodsDetail.youhuiContentData.youhui_type == 1) {
				discountLabel.setVisibility(View.VISIBLE);
				discountLabel.setText("暗号改价");
			} else if (goodsDetail.youhuiContentData.youhui_type == 2) {
				discountLabel.setVisibility(View.VISIBLE);
				discountLabel.setText( goodsDetail.youhuiContentData.youhui_info_mingzi);
			} else {
				discountLabel.setVisibility(View.GONE);
			}

			secondReportLayout.setVisibility(View.VISIBLE);
			// The status tag includes tuangou_count; for example a count of 3 gives "第3次团购".
			statusTag.setText("第" + goodsDetail.tuangou_count + "次团购");
			goodsNameText.setText("                     " + goodsDetail.goods_name);

			// countLayout is shown only with at least one order; otherwise its visibility is left
			// as the layout set it.
			if (goodsDetail.order_count > 0) {
				countLayout.setVisibility(View.VISIBLE);
				joinCountText.setText("已有" + goodsDetail.order_count + "人参团");
			}
			// When the user has already joined (is_for_me == 1), the buy button is hidden and only
			// the second button remains. Otherwise both buttons are shown.
			if (goodsDetail.end_time >= calendarTime2 && goodsDetail.start_time <= calendarTime2) {
				countdownText.setText("仅剩" + Utils.timer(goodsDetail.end_time - calendarTime2));
				countdownIcon.setVisibility(View.VISIBLE);
				statusBanner.setBackgroundDrawable(getResources().getDrawable(R.drawable.label_filled_bg));
				buyButton.setTextColor(getResources().getColor(R.color.price_dark));
				buyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.apply_button_bg));
				buyButton.setText("淘宝直接购买");
				if (goodsDetail.is_for_me == 1) {
					buyButton.setVisibility(View.GONE);
					secondActionButton.setTextColor(getResources().getColor(R.color.price_dark));
					secondActionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_button_short));
					secondActionButton.setText("已参团");
				} else {
					buyButton.setVisibility(View.VISIBLE);
					secondActionButton.setTextColor(getResources().getColor(R.color.price_dark));
					secondActionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_button_short));
					secondActionButton.setText("参团购买");
				}
				secondActionButton.setVisibility(View.VISIBLE);
				thirdActionButton.setVisibility(View.GONE);
				fourthActionButton.setVisibility(View.GONE);
				// Both buttons are re-bound here, so listeners from an earlier refresh or another
				// step do not carry over.
				buyButton.setOnClickListener(new GroupBuyDetailRetryListener(this));
				secondActionButton.setOnClickListener(new GroupBuyDetailShareListener2(this));
			} else if (goodsDetail.end_time < calendarTime2) {
				QLog.LOGD("end_time:"+goodsDetail.end_time);
				QLog.LOGD("start_time:"+goodsDetail.start_time);
				QLog.LOGD("currenttime:"+calendarTime2);
				countdownText.setText("活动已结束");
				countdownIcon.setVisibility(View.GONE);
				statusBanner.setBackgroundDrawable(getResources().getDrawable(R.drawable.label_stroke_bg));
				buyButton.setTextColor(getResources().getColor(R.color.white));
				buyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_button_long));
				buyButton.setText("￥" + goodsDetail.c_price + "淘宝直接购买");
				buyButton.setVisibility(View.VISIBLE);
				secondActionButton.setTextColor(getResources().getColor(R.color.price_dark));
				secondActionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_only));
				secondActionButton.setText("活动结束");
				secondActionButton.setVisibility(View.VISIBLE);
				thirdActionButton.setVisibility(View.GONE);
				fourthActionButton.setVisibility(View.GONE);
				buyButton.setOnClickListener(new GroupBuyDetailReloadListener(this));
				secondActionButton.setOnClickListener(new GroupBuyDetailNoopListener(this));
			}

		} else if (goodsDetail.status_step == 3) {
			countLabel.setVisibility(View.VISIBLE);
			countdownIcon.setVisibility(View.GONE);
			statusTag.setText("精品");
			goodsNameText.setText("           " + goodsDetail.goods_name);
			if (goodsDetail.order_count > 0) {
				countdownText.setText("已有" + goodsDetail.order_count + "人想要");
				statusBanner.setVisibility(View.VISIBLE);
			} else {
				countdownText.setVisibility(View.INVISIBLE);
				statusBanner.setVisibility(View.GONE);
			}
			buyButton.setTextColor(getResources().getColor(R.color.white));
			buyButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_button_long));
			buyButton.setText("￥" + goodsDetail.c_price + "直接购买");
			// The order count appears in both the already-wanted and the want labels; for example
			// 12 orders give "已想要(12人)" or "我想要(12人)".
			if (goodsDetail.is_for_me == 1) {
				secondActionButton.setTextColor(getResources().getColor(R.color.price_dark));
				secondActionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_only));
				secondActionButton.setText("已想要(" + goodsDetail.order_count + "人)");
			} else {
				secondActionButton.setTextColor(getResources().getColor(R.color.price_dark));
				secondActionButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.apply_button_bg));
				secondActionButton.setText("我想要(" + goodsDetail.order_count + "人)");
			}
			thirdActionButton.setVisibility(View.GONE);
			fourthActionButton.setVisibility(View.GONE);
			// Step 3 buttons use GroupBuyDetailSendClickListener and
			// GroupBuyDetailJoinClickListener.
			buyButton.setOnClickListener(new GroupBuyDetailSendClickListener(this));
			secondActionButton.setOnClickListener(new GroupBuyDetailJoinClickListener(this));
		}


		// A report counts as present only when it is non-null and create_time is non-zero, so a
		// placeholder object with create_time 0 hides the block. This check overrides the
		// visibility the status switch set.
		if (firstReport != null && firstReport.create_time != 0) {
			firstReportLayout.setVisibility(View.VISIBLE);
			QLog.LOGD("url:"+firstReport.user);
			UniversalImageLoader.loadCircleImage(firstReportAvatar, firstReport.user.avatar_url, R.drawable.default_profile_img);
			firstReportNickname.setText(firstReport.user.nickname);
			firstReportUserType.setText(firstReport.getUserType());
			firstReportDesc.setText(firstReport.desc);
			firstReportMoreText.setText("查看全部" + firstReport.count + "个晒单");
			firstReportDate.setText(firstReport.getDate());
			// The URL list is a field that outlives one refresh, so it is cleared before
			// refilling; without this a second load would append duplicates and shift the indices
			// onClick passes to the picture viewer.
			firstReportImageUrls.clear();
			// The case chosen is the image count. The number of URLs added always equals the
			// number of ImageViews loaded, so the viewer index for thumbnail A, B or C stays 0, 1
			// or 2.
			switch (firstReport.imgs.size()) {
			case 0:
				firstReportImageA.setVisibility(View.GONE);
				firstReportImageB.setVisibility(View.GONE);
				firstReportImageC.setVisibility(View.GONE);
				break;
			case 1:
				UniversalImageLoader.loadImage(
						firstReportImageA, (String) firstReport.imgs.get(0), R.drawable.default_product_icon_190);
				firstReportImageB.setVisibility(View.GONE);
				firstReportImageC.setVisibility(View.GONE);
				firstReportImageUrls.add(firstReport.imgs.get(0));
				break;
			case 2:
				UniversalImageLoader.loadImage(
						firstReportImageA, (String) firstReport.imgs.get(0), R.drawable.default_product_icon_190);
				UniversalImageLoader.loadImage(
						firstReportImageB, (String) firstReport.imgs.get(1), R.drawable.default_product_icon_190);
				firstReportImageC.setVisibility(View.GONE);
				firstReportImageUrls.add(firstReport.imgs.get(0));
				firstReportImageUrls.add(firstReport.imgs.get(1));
				break;
			case 3:
				UniversalImageLoader.loadImage(
						firstReportImageA, (String) firstReport.imgs.get(0), R.drawable.default_product_icon_190);
				UniversalImageLoader.loadImage(
						firstReportImageB, (String) firstReport.imgs.get(1), R.drawable.default_product_icon_190);
				UniversalImageLoader.loadImage(
						firstReportImageC, (String) firstReport.imgs.get(2), R.drawable.default_product_icon_190);
				firstReportImageUrls.add(firstReport.imgs.get(0));
				firstReportImageUrls.add(firstReport.imgs.get(1));
				firstReportImageUrls.add(firstReport.imgs.get(2));
				break;
			default:
				break;
			}
		} else {
			firstReportLayout.setVisibility(View.GONE);
		}
		// Same layout as the first report block, except that the whole secondReportLayout also
		// gets a GroupBuyDetailReportClickListener.
		if (secondReport != null && secondReport.create_time != 0) {
			secondReportLayout.setVisibility(View.VISIBLE);
			secondReportLayout.setOnClickListener(new GroupBuyDetailReportClickListener(this));
			
			UniversalImageLoader.loadCircleImage(secondReportAvatar, secondReport.user.avatar_url, R.drawable.default_profile_img);
			secondReportNickname.setText(secondReport.user.nickname);
			secondReportUserType.setText(secondReport.getUserType());
			secondReportDesc.setText(secondReport.desc);
			secondReportMoreText.setText("查看全部" + secondReport.count + "份试用报告");
			secondReportDate.setText(secondReport.getDate());
			secondReportImageUrls.clear();
			switch (secondReport.imgs.size()) {
			case 0:
				secondReportImageA.setVisibility(View.GONE);
				secondReportImageB.setVisibility(View.GONE);
				secondReportImageC.setVisibility(View.GONE);
				break;
			case 1:
				UniversalImageLoader.loadImage(
						secondReportImageA, (String) secondReport.imgs.get(0), R.drawable.default_product_icon_190);
				secondReportImageB.setVisibility(View.GONE);
				secondReportImageC.setVisibility(View.GONE);
				secondReportImageUrls.add(secondReport.imgs.get(0));
				break;
			case 2:
				UniversalImageLoader.loadImage(
						secondReportImageA, (String) secondReport.imgs.get(0), R.drawable.default_product_icon_190);
				UniversalImageLoader.loadImage(
						secondReportImageB, (String) secondReport.imgs.get(1), R.drawable.default_product_icon_190);
				secondReportImageC.setVisibility(View.GONE);
				secondReportImageUrls.add(secondReport.imgs.get(0));
				secondReportImageUrls.add(secondReport.imgs.get(1));
				break;
			case 3:
				UniversalImageLoader.loadImage(
						secondReportImageA, (String) secondReport.imgs.get(0), R.drawable.default_product_icon_190);
				UniversalImageLoader.loadImage(
						secondReportImageB, (String) secondReport.imgs.get(1), R.drawable.default_product_icon_190);
				UniversalImageLoader.loadImage(
						secondReportImageC, (String) secondReport.imgs.get(2), R.drawable.default_product_icon_190);
				secondReportImageUrls.add(secondReport.imgs.get(0));
				secondReportImageUrls.add(secondReport.imgs.get(1));
				secondReportImageUrls.add(secondReport.imgs.get(2));
				break;
			default:
				break;
			}
		} else {
			secondReportLayout.setVisibility(View.GONE);
		}
		// Exactly zero shows the free-trial text; any other value is printed after the currency
		// sign, for example 9.9 becomes "￥9.9".
		if (goodsDetail.price == 0.0) {
			priceText.setText("0元试用");
		} else {
			priceText.setText("￥" + goodsDetail.price);
		}
		if (goodsDetail.is_baoyou == 1) {
			freeShippingText.setVisibility(View.VISIBLE);
		} else {
			freeShippingText.setVisibility(View.GONE);
		}
		// The choose-show block is hidden when the first choose-show text is blank after trimming.
		// Otherwise each of up to three images is loaded only when its URL is non-empty, and an
		// empty URL hides that slot.
		if (goodsDetail.getNumChooseShowText(0).trim().equals("")) {
			chooseShowBlock.setVisibility(View.GONE);
		} else {
			
			UniversalImageLoader.loadCircleImage(chooseShowAvatar, goodsDetail.author_avatar_url, R.drawable.default_profile_img);
			chooseShowAuthorName.setText(goodsDetail.author_uname);
			chooseShowText.setText(goodsDetail.getNumChooseShowText(0));
			
			QLog.LOGD("test:::"+goodsDetail.getNumChooseShowImg(0));
			QLog.LOGD("test:::"+goodsDetail.getNumChooseShowImg(1));
			
			// Cleared for the same reason as the report lists: images are appended in A, B, C
			// order on each refresh.
			chooseShowImageUrls.clear();
			if(!goodsDetail.getNumChooseShowImg(0).equals("")){
				UniversalImageLoader.loadImage(
						chooseShowImageA, goodsDetail.getNumChooseShowImg(0), R.drawable.default_product_icon_190);
				chooseShowImageUrls.add(goodsDetail.getNumChooseShowImg(0));
			}else{
				chooseShowImageA.setVisibility(View.GONE);
			}

			if(!goodsDetail.getNumChooseShowImg(1).equals("")){
				UniversalImageLoader.loadImage(
						chooseShowImageB,  goodsDetail.getNumChooseShowImg(1), R.drawable.default_product_icon_190);
				chooseShowImageUrls.add(goodsDetail.getNumChooseShowImg(1));
			}else{
				chooseShowImageB.setVisibility(View.GONE);
			}

			if(!goodsDetail.getNumChooseShowImg(2).equals("")){
				UniversalImageLoader.loadImage(
						chooseShowImageC,  goodsDetail.getNumChooseShowImg(2), R.drawable.default_product_icon_190);
				chooseShowImageUrls.add(goodsDetail.getNumChooseShowImg(2));
			}else{
				chooseShowImageC.setVisibility(View.GONE);
			}

			// Besides the three fixed slots, the whole choose_show data is also given to the
			// TextAndImageLayout.
			chooseShowLayout.setData(goodsDetail.choose_show);
		}
		// The first digit of the shop id tells Tmall ("3") from Taobao ("4")
		String trade_type_str = Long.toString(goodsDetail.shop_id).substring(0,
				1);

		QLog.LOGD("截取的商品id-----------" + trade_type_str);

		// Long.toString always yields at least one character, so substring(0, 1) cannot fail. A
		// first character other than "3" or "4", such as "0" or "-", leaves the label text from
		// the layout unchanged.
		if ("3".equals(trade_type_str)) {
			priceSourceLabel.setText("天猫价 ");
		} else if ("4".equals(trade_type_str)) {
			priceSourceLabel.setText("淘宝价 ");
		}
		// c_price and m_price are shown with the currency sign and a strike-through paint flag.
		cPriceStrikeText.setText("￥" + goodsDetail.c_price);
		cPriceStrikeText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		mPriceStrikeText.setText("￥" + goodsDetail.m_price);
		mPriceStrikeText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		
		// The copies read the text already set above, so they must come after the label and price
		// lines; moving them earlier would copy stale text.
		priceSourceText.setText(priceSourceLabel.getText().toString());
		copiedCPriceText.setText(cPriceStrikeText.getText().toString());
		copiedCPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		copiedMPriceText.setText(mPriceStrikeText.getText().toString());
		copiedMPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		
		if(Utils.isMidScreen(this)){
			midScreenRowB.setVisibility(View.VISIBLE);
			midScreenRowA.setVisibility(View.GONE);
		}else{
			midScreenRowB.setVisibility(View.VISIBLE);
			midScreenRowA.setVisibility(View.GONE);
		}
		
		// The author area always uses the first recommend-reason text and, like the choose-show
		// block, the author's circular avatar.
		authorNameText.setText(goodsDetail.author_uname);
		reasonText.setText(goodsDetail.getNumReasonText(0));
		UniversalImageLoader.loadCircleImage(authorAvatar, goodsDetail.author_avatar_url, R.drawable.default_profile_img);
		// The same tuan_intro HTML feeds both intro views.
		introText.setText(Html.fromHtml(goodsDetail.tuan_intro));
		introContentText.setText(Html.fromHtml(goodsDetail.tuan_intro));
		
		// Reason images follow the choose-show pattern: an empty URL hides its slot, and each
		// loaded URL is appended so the viewer index matches the slot.
		reasonImageUrls.clear();
		if(!goodsDetail.getNumReasonImg(0).equals("")){
			UniversalImageLoader.loadImage(
					reasonImageA,  goodsDetail.getNumReasonImg(0), R.drawable.default_product_icon_190);
			reasonImageUrls.add(goodsDetail.getNumReasonImg(0));
		}else{
			reasonImageA.setVisibility(View.GONE);
		}

		if(!goodsDetail.getNumReasonImg(1).equals("")){
			UniversalImageLoader.loadImage(
					reasonImageB,  goodsDetail.getNumReasonImg(1), R.drawable.default_product_icon_190);
			reasonImageUrls.add(goodsDetail.getNumReasonImg(1));
		}else{
			reasonImageB.setVisibility(View.GONE);
		}

		if(!goodsDetail.getNumReasonImg(2).equals("")){
			UniversalImageLoader.loadImage(
					reasonImageC,  goodsDetail.getNumReasonImg(2), R.drawable.default_product_icon_190);
			reasonImageUrls.add(goodsDetail.getNumReasonImg(2));
		}else{
			reasonImageC.setVisibility(View.GONE);
		}
		
		recommendReasonLayout.setData(goodsDetail.recommend_reason);

		// Restores the expand/collapse choice from detailMode, so a reload does not undo what the
		// user picked; values other than 0 and 1 change nothing.
		if(detailMode==0){
			expandLayout.setVisibility(View.VISIBLE);
			collapseLayout.setVisibility(View.GONE);
		}else if(detailMode==1){
			expandLayout.setVisibility(View.GONE);
			collapseLayout.setVisibility(View.VISIBLE);
		}
		
	}

	private String pendingText = "";
	private List pendingItems = new ArrayList();

	/**
	 * Stores the dialog in alertDialog, replacing any earlier one. The cancel and bind actions are
	 * handled by GroupBuyDetailDismissListener and GroupBuyDetailBindMobileListener.
	 */
	final void showBindPhoneDialog() {
		alertDialog = new LoginAlertDialog(this);
		alertDialog.show();
		alertDialog.setCustomTitle("绑定手机号 ");
		alertDialog.setMessage("免费申请需绑定手机号，请先绑定手机号～", 0, 0);
		alertDialog.setNegtiveButton(getString(R.string.cancel),
				new GroupBuyDetailDismissListener(this));
		alertDialog.setPositiveButton("去绑定",
				new GroupBuyDetailBindMobileListener(this));
	}


	/**
	 * Applies for a trial without the is_yjt flag.
	 */
	final void applyForTrial() {
		submitApplication(false);
	}


	/**
	 * Shows the loading dialog, then posts the goods_status_pkid from goodsDetail, so a completed
	 * load is a precondition. The response goes to GroupBuyStatusResponseListener together with
	 * the same isYjt flag.
	 */
	private void submitApplication(boolean isYjt) {
		showLoading();
		Map params = new HashMap();
		params.put("goods_status_pkid", goodsDetail.goods_status_pkid + "");
		// is_yjt is sent only as "1"; a false flag omits the key entirely instead of sending "0".
		if (isYjt) {
			params.put("is_yjt", "1");
		}
		// The pk id comes from goodsDetail, not from the intent extra; goods_status_pkid + ""
		// turns it into a string for the params map.
		Networking.get().makeRequst(1, "http://groupbuy.example/index.php/Mobile/Tuan/createOrder", new GroupBuyStatusResponseListener(this, isYjt), params);
	}


	/**
	 * The message is the first entry of ConfigWordHelper's jingpin list, so that list must be
	 * non-empty. The confirm action is GroupBuyDetailConfirmListener.
	 */
	final void showAddWantDialog() {
		LoginAlertDialog dialog = new LoginAlertDialog(this);
		dialog.show();
		dialog.seticonId(R.drawable.jperro_pic);
		dialog.setCustomTitle("加入\"我想要\"");
		dialog.setMessage(
				ConfigWordHelper.get().getJingpinList().get(0)
						.toString(), R.color.titleText, 14);
		dialog.setNegtiveTextColor(getResources().getColor(R.color.red));
		dialog.setNegtiveButton("取消",new GroupBuyDetailCancelDialogListener(this));
		dialog.setPositiveButton("立即加入",
				new GroupBuyDetailConfirmListener(this));
	}

	/**
	 * Prompts with string resources; cancel goes to GroupBuyDetailIgnoreDialogListener and OK goes
	 * to GroupBuyDetailLoginDialogListener.
	 */
	final void showLoginPrompt() {
		alertDialog = new LoginAlertDialog(context);
		alertDialog.show();
		alertDialog.setCustomTitle(getString(R.string.info));
		alertDialog.setMessage(getString(R.string.profile_not_set_hint), 0, 0);
		alertDialog.setNegtiveButton(getString(R.string.cancel),
				new GroupBuyDetailIgnoreDialogListener(this));
		alertDialog.setPositiveButton(getString(R.string.ok),
				new GroupBuyDetailLoginDialogListener(this));

	}

	/**
	 * The isShowing check makes repeated calls harmless, so submitApplication can call this while
	 * the dialog from initHintView is still up.
	 */
	final void showLoading() {
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	/**
	 * Dismisses only a showing dialog, so it is harmless to call when nothing is loading.
	 */
	final void hideLoading() {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}


	/**
	 * HONEYCOMB is the API level that added View.getY, which the expand case below uses.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onClick(View view) {
		// When Utils.isFastDoubleClick() reports a rapid repeat, the whole click is dropped, so no
		// case below runs.
		if (!Utils.isFastDoubleClick()) {
			Bundle bundle;
			Intent intent;

			switch (view.getId()) {
			case R.id.rightBut:
				showShareDialog();
				break;
			case R.id.second_report_more_text:
				TryReportActivity.startActivity(this, 1,
						goodsId + "");
				break;

			// Expanding switches to the collapse control, records detailMode 1 for refreshView,
			// and saves descText's current Y position in scrollOffset.
			case R.id.expand_layout:
				expandLayout.setVisibility(View.GONE);
				collapseLayout.setVisibility(View.VISIBLE);
				detailMode = 1;
				scrollOffset = descText.getY();
				break;
				
				
			// Collapsing restores detailMode 0 and posts message 10 to the handler after 100 ms.
			// The delay lets the visibility change be laid out before the handler acts.
			case R.id.collapse_layout:
				expandLayout.setVisibility(View.VISIBLE);
				collapseLayout.setVisibility(View.GONE);
				detailMode = 0;
				handler.sendEmptyMessageDelayed(10,100);
				break;

			case R.id.first_report_more_text:
				TryReportActivity.startActivity(this, 2,
						goodsId + "");
				break;
			case R.id.header_image:
				// The header image tap is handled by posting message 4 to the handler instead of
				// acting here.
				handler.sendEmptyMessage(4);
				break;
			// The cast requires apply_item_all to be an ArrayList at runtime; any other List type
			// would throw ClassCastException here.
			case R.id.view_apply_list_button:
				ApplicationListActivity.startActivity(this,
						(ArrayList) goodsDetail.apply_item_all);
				break;
			// Each status step from 1 to 4 reads a different ConfigWordHelper list and passes its
			// entries 0, 1 and 3, so each list needs at least four items. Other steps do nothing.
			case R.id.qq_group_button:
				if (goodsDetail.status_step == 1) {
					DialogHelper.get().addQQGroupDialog(context,
							ConfigWordHelper.get().getlingyuanQunList()
									.get(0), ConfigWordHelper.get()
									.getlingyuanQunList().get(1),
							ConfigWordHelper.get().getlingyuanQunList()
									.get(3));
				} else if (goodsDetail.status_step == 2) {
					DialogHelper.get()
							.addQQGroupDialog(
									context,
									ConfigWordHelper.get()
											.getShousiQunList().get(0),
									ConfigWordHelper.get()
											.getShousiQunList().get(1),
									ConfigWordHelper.get()
											.getShousiQunList().get(3));
				} else if (goodsDetail.status_step == 3) {
					DialogHelper.get().addQQGroupDialog(context,
							ConfigWordHelper.get().getJingpinQunList()
									.get(0), ConfigWordHelper.get()
									.getJingpinQunList().get(1),
							ConfigWordHelper.get().getJingpinQunList()
									.get(3));
				} else if (goodsDetail.status_step == 4) {
					DialogHelper.get().addQQGroupDialog(context,
							ConfigWordHelper.get().getChongfuQunList()
									.get(0), ConfigWordHelper.get()
									.getChongfuQunList().get(1),
							ConfigWordHelper.get().getChongfuQunList()
									.get(3));
				}
				break;
				
			// Each thumbnail case sends its block's URL list with a fixed index. Because a list
			// holds only loaded images, and a hidden slot cannot be tapped, the index is always
			// within the list.
			case R.id.first_report_image_a:
				intent = new Intent(this, ShowBigPictureActivity.class);
				bundle = new Bundle();
				bundle.putStringArrayList("source", firstReportImageUrls);
				bundle.putInt("index", 0);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
				
			case R.id.first_report_image_b:
				intent = new Intent(this, ShowBigPictureActivity.class);
				bundle = new Bundle();
				bundle.putStringArrayList("source", firstReportImageUrls);
				bundle.putInt("index", 1);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
				
			case R.id.first_report_image_c:
				intent = new Intent(this, ShowBigPictureActivity.class);
				bundle = new Bundle();
				bundle.putStringArrayList("source", firstReportImageUrls);
				bundle.putInt("index", 2);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
				
			case R.id.second_report_image_a:
				intent = new Intent(this, ShowBigPictureActivity.class);
				bundle = new Bundle();
				bundle.putStringArrayList("source", secondReportImageUrls);
				bundle.putInt("index", 0);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
				
			case R.id.second_report_image_b:
				intent = new Intent(this, ShowBigPictureActivity.class);
				bundle = new Bundle();
				bundle.putStringArrayList("source", secondReportImageUrls);
				bundle.putInt("index", 1);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
				
			case R.id.second_report_image_c:
				intent = new Intent(this, ShowBigPictureActivity.class);
				bundle = new Bundle();
				bundle.putStringArrayList("source", secondReportImageUrls);
				bundle.putInt("index", 2);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
				
			// The intro URL comes from ConfigWordHelper and is shown in SimpleWebViewActivity with
			// a fixed title.
			case R.id.yjt_intro_icon:
				SimpleWebViewActivity.startActivity(this, ConfigWordHelper.get().getYjt_intro(), "一角团介绍");
				break;

			case R.id.repeat_intro_icon:
				SimpleWebViewActivity.startActivity(this, ConfigWordHelper.get().getChongfu_intro(), "重复团介绍");
				break;
			case R.id.yjt_button:
				QiangQiangGroupActivity.startActivity(this, 5,"一角团");
				break;
				
			case R.id.reason_image_a:
				intent = new Intent(this, ShowBigPictureActivity.class);
				bundle = new Bundle();
				bundle.putStringArrayList("source", reasonImageUrls);
				bundle.putInt("index", 0);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
				
			case R.id.reason_image_b:
				intent = new Intent(this, ShowBigPictureActivity.class);
				bundle = new Bundle();
				bundle.putStringArrayList("source", reasonImageUrls);
				bundle.putInt("index", 1);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
				
			case R.id.reason_image_c:
				intent = new Intent(this, ShowBigPictureActivity.class);
				bundle = new Bundle();
				bundle.putStringArrayList("source", reasonImageUrls);
				bundle.putInt("index", 2);
				intent.putExtras(bundle);
				startActivity(intent);
				break;
				
			// The fold rows and toggle rows are pairs: each tap hides the tapped row and shows its
			// partner, switching between two presentations.
			case R.id.detail_fold_b:
				detailFoldA.setVisibility(View.VISIBLE);
				detailFoldB.setVisibility(View.GONE);
				break;
				
			case R.id.detail_fold_a:
				detailFoldA.setVisibility(View.GONE);
				detailFoldB.setVisibility(View.VISIBLE);
				break;
				
			case R.id.toggle_row_b:
				toggleRowB.setVisibility(View.GONE);
				toggleRowA.setVisibility(View.VISIBLE);
				break;
				
			case R.id.toggle_row_a:
				toggleRowB.setVisibility(View.VISIBLE);
				toggleRowA.setVisibility(View.GONE);
				break;

			default:
				break;
			}

		}

	}

	/**
	 * A fresh dialog from SelectShareDialog.getInstance() is shown through the support fragment
	 * manager; the choice goes to shareListener, and the other two arguments are null.
	 */
	private void showShareDialog() {

		final SelectShareDialog dialog = SelectShareDialog.getInstance();
		dialog.setOnSelectShareListener(shareListener, null, null);
		dialog.show(getSupportFragmentManager(), SelectShareDialog.TAG);
	}

	/**
	 * Created at field initialisation with this activity. It receives messages 4, 10 and 12 from
	 * this class; the lifecycle methods cancel message 12 on pause and all messages on destroy.
	 */
	Handler handler = new GroupBuyDetailHandler(this);

	/**
	 * Built once per activity and handed to every share dialog opened from showShareDialog.
	 */
	private SelectShareDialog.OnSelectShareListener shareListener = new GroupBuyDetailShareListener(
			this);

	/**
	 * Shows the first entry of ConfigWordHelper's lingyuan list, which must exist; the only button
	 * is handled by GroupBuyDetailCloseDialogListener.
	 */
	final void showApplySuccessDialog() {
		LoginAlertDialog dialog = new LoginAlertDialog(context);
		dialog.show();
		dialog.setCustomTitle("申请成功");
		dialog.setMessage(
				ConfigWordHelper.get().getLingyuanList().get(0),
				R.color.titleText, 14);
		dialog.setPositiveButton("确定", new GroupBuyDetailCloseDialogListener(
				this));

	}

	/**
	 * Uses fixed HTML-style text with <br> line breaks and smaller button text. Cancel goes to
	 * GroupBuyDetailDismissDialogListener and upload goes to GroupBuyDetailProfileDialogListener.
	 */
	final void showUploadAvatarDialog() {
		LoginAlertDialog dialog = new LoginAlertDialog(context);
		dialog.show();
		dialog.seticonId(R.drawable.jperro_pic);
		dialog.setCustomTitle("上传用户头像");
		dialog.setMessage(
				" 申请0元试用需要上传头像, <br>上传头像后可极大提高申请成功的概<br>       率哦~   ", R.color.titleText, 14);
		dialog.setButtonsTextSize(13.0F);
		dialog.setNegtiveTextColor(getResources().getColor(R.color.red));
		dialog.setNegtiveButton("取消",
				new GroupBuyDetailDismissDialogListener(this));
		dialog.setPositiveButton("立即上传头像",
				new GroupBuyDetailProfileDialogListener(this));

	}

	 /**
	  * Has only a negative button, handled by GroupBuyDetailOkDialogListener, and shows the same
	  * jingpin text as showAddWantDialog.
	  */
	 final void showAddedSuccessDialog() {
		LoginAlertDialog dialog = new LoginAlertDialog(context);
		dialog.show();
		dialog.setCustomTitle("添加“我想要”成功");
		dialog.setMessage(
				ConfigWordHelper.get().getJingpinList().get(0)
						.toString(), R.color.titleText, 14);
		dialog.setNegtiveButton("关闭",
				new GroupBuyDetailOkDialogListener(this));
	}


	/**
	 * The item is reloaded on every resume, so returning from a purchase or dialog flow shows
	 * fresh status. Message 12 is then scheduled for 60,000 ms later.
	 */
	@Override
	public void onResume() {
		loadGoodsInfo();
		// The one-minute message is removed again in onPause, so it can only fire while the
		// activity is in the foreground.
		handler.sendEmptyMessageDelayed(12,60000);
		super.onResume();
	}

	
	
	@Override
	public void onPause() {
		super.onPause();
		handler.removeMessages(12);
	}
	
	
	/**
	 * Removing all callbacks and messages with the null token stops any pending message 4, 10 or
	 * 12 from reaching the handler after destruction.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}
	



	/**
	 * When the page was opened with type "push", NewMainActivity is started before this activity
	 * finishes. This covers every exit path, including the finish() call from refreshView's clock
	 * check.
	 */
	@Override
	public void finish() {
		if (openType != null && openType.equals("push")) {
			startActivity(new Intent(this, NewMainActivity.class));
		}
		super.finish();
	}

	/**
	 * 0 means the expand control is showing and 1 means the collapse control is showing. onClick
	 * changes it and refreshView reapplies it.
	 */
	private int detailMode = 0;

	/**
	 * Requests removal of the user's yjt membership with no parameters; the response goes to
	 * GroupBuyDetailEmptyResponseListener.
	 */
	final void cancelYjtMembership() {
		Networking.get().makeRequst(0, "http://groupbuy.example/index.php/Mobile/Tuan/removeUserYjt",
				new GroupBuyDetailEmptyResponseListener(this));
	}


	/**
	 * Set from descText.getY() when the user expands the details; no method here reads it.
	 */
	float scrollOffset;
}
