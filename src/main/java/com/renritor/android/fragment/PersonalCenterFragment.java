/*
 * Builds and drives the account screen: it inflates one layout, binds its views, and shows either
 * a logged-in profile block or a logged-out block based on the shared Account singleton.
 * onCreateView registers a local broadcast receiver for six account and layout actions, then finds
 * every view, wires each clickable one to this fragment's single onClick dispatcher, restores
 * checkbox and badge state from SettingsManager, and finally calls setUserLoginInfo. onClick
 * routes by view id to other activities, dialogs or preference toggles, and some toggles broadcast
 * actions that this fragment's own receiver also listens for. onDestroy unregisters that receiver.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.activity.ArticleCategoryActivity;
import com.renritor.android.activity.AttentionGoodsListActivity;
import com.renritor.android.activity.CustomizingActivity;
import com.renritor.android.activity.FeedbackActivity;
import com.renritor.android.activity.InputMobileActivity;
import com.renritor.android.activity.IntegralRecordActivity;
import com.renritor.android.activity.JoinUsActivity;
import com.renritor.android.activity.LoginOrSignActivity;
import com.renritor.android.activity.MyCartActivity;
import com.renritor.android.activity.MyCouponActivity;
import com.renritor.android.activity.MyOrderActivity;
import com.renritor.android.activity.MyQiangQiangOrderActvity;
import com.renritor.android.activity.MyScoreActivity;
import com.renritor.android.activity.MySharedArticleActivity;
import com.renritor.android.activity.MyTryActivity;
import com.renritor.android.activity.UserProfileActivity;
import com.renritor.android.activity.WeixinWapActivity;
import com.renritor.android.activity.shareAppActivity;
import com.renritor.android.app.BaseFragment;
import com.renritor.android.app.DingAlertDialog;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.app.PublishWeishangDialog;
import com.renritor.android.app.QLog;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.sns.TencentWrapper;
import com.renritor.android.sns.WeiboWrapper;
import com.renritor.android.view.PromotionLinkDialog;
import com.renritor.android.view.WeiShangRenzhengDialog;

public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener{

	private ImageView avatarImage;
	private ImageView iconImage;
	private TextView userNameText;
	private TextView bannerText;
	private TextView levelText;
	private RelativeLayout profileLayout;
	private RelativeLayout loggedOutLayout;
	private RelativeLayout guestLayout;
	private RelativeLayout weishangBannerLayout;
	private RelativeLayout tipCloseLayout;
	private RelativeLayout weishangNoticeLayout;
	private RelativeLayout myScoreLayout;
	private RelativeLayout welfareLayout;
	private RelativeLayout dayGoodsLayout;
	CheckedTextView welfareCheckBox;
	CheckedTextView dayGoodsCheckBox;
	private TextView weishangCountText;
	private TextView loginTypeText;
	private TextView weishangTitleText;
	private TextView weishangInfoText;
	private TextView weishangLinkText;
	private TextView weishangShareText;
	private ImageView weishangJoinImage;
	private TextView weishangStatusText;
	private TextView noticeBadgeText;
	LinearLayout integralRecordLayout;
	LinearLayout attentionGoodsLayout;
	LinearLayout customizingLayout;
	private LinearLayout sharedArticleLayout;
	private LinearLayout shareAppLayout;
	private LinearLayout settingsLayout;
	private LinearLayout weixinRenzhengLayout;
	private LinearLayout qiangOrderLayout;
	private LinearLayout myCouponLayout;
	private TextView registerButton;
	private TextView loginButton;
	private TextView signButton;
	private TextView scoreText;
	private TextView qqGroupText;
	private TextView qqGroupTipText;
	Activity activity;
	private View loginTipView;
	private View weishangTipView;
	private View noticeView;
	
	private PublishWeishangDialog publishWeishangDialog;
	private WeiShangRenzhengDialog weishangRenzhengDialog;
	LoginAlertDialog loginAlertDialog;
	DingAlertDialog dingAlertDialog;
	/**
	 * Signature with '/' replaced by '_' and '+' replaced by '-', so "a/b+c" becomes "a_b-c"; it
	 * is appended as a path segment to the page address opened from the weixin_renzheng_layout
	 * click.
	 */
	String userSign;
    private View feedbackDotView;
	
	
	/**
	 * Created with this fragment as an argument; it is registered in onCreateView and unregistered
	 * in onDestroy, so it lives for the fragment's whole lifetime rather than its view's.
	 */
	private BroadcastReceiver userStateReceiver = new PersonalCenterReceiver(this);
	
	/**
	 * Brings the header views in line with the current Account state; the receiver and
	 * onCreateView can both call it, so every view it touches must already be bound.
	 */
	public void setUserLoginInfo(){
    	System.out.println("setUserLoginInfo");
		Account account=Account.get();
		// URL-safe form of the user signature
	      userSign = Account.get().getUser_sign().replace("/", "_");
		  userSign=userSign.replace("+", "-");
		if(account.isLogined()){
			// These two may be overridden further down by the uid check, so the final visibility
			// of integralRecordLayout depends on that check, not on this line.
			integralRecordLayout.setVisibility(View.VISIBLE);
			attentionGoodsLayout.setVisibility(View.VISIBLE);
			scoreText.setText(account.getScore()+"分");
			scoreText.setTextColor(Color.RED);
			QLog.LOGD("test1:"+account.getLoginType());
			// Only codes 0 to 4 have a label; any other login type leaves loginTypeText with
			// whatever text it already had.
			switch(account.getLoginType()){
			case 0:
				loginTypeText.setText("邮箱登录");
				break;
			case 1:
				loginTypeText.setText("微博登录");
				break;
			case 2:
				loginTypeText.setText("QQ登录");
				break;
			case 3:
				loginTypeText.setText("人人登录");
				break;
			case 4:
				loginTypeText.setText("手机号登录");
				break;
			}
			loginTipView.setVisibility(View.GONE);
			loggedOutLayout.setVisibility(View.GONE);
			profileLayout.setVisibility(View.VISIBLE);
			
			guestLayout.setVisibility(View.GONE);
			UniversalImageLoader.loadImage(avatarImage, account.getAvatar(), R.drawable.qq);
			userNameText.setText(account.getUser_name());
			// Uids above -100 hide both the integral record and score entries; for example uid 5
			// hides them, uid -200 shows them.
			if(Account.get().getUid() > -100) {
				integralRecordLayout.setVisibility(View.GONE);
				myScoreLayout.setVisibility(View.GONE);
			}else{
				integralRecordLayout.setVisibility(View.VISIBLE);
				myScoreLayout.setVisibility(View.VISIBLE);
			}
		}else{
			// Logged-out state: only loggedOutLayout stays visible among the header blocks, and
			// the score-related entries are hidden.
			loginTipView.setVisibility(View.GONE);
			integralRecordLayout.setVisibility(View.GONE);
			loggedOutLayout.setVisibility(View.VISIBLE);
			profileLayout.setVisibility(View.GONE);
			guestLayout.setVisibility(View.GONE);
			myScoreLayout.setVisibility(View.GONE);
			
		}
	}
	/**
	 * Shows the weishang renzheng dialog at most once: it acts only for a weishang user whose
	 * "is_first_login_app_weishang_user" value is set, while publishWeishangDialog is not showing,
	 * and only if "weishang_renzheng_succeed" is still false.
	 */
	public void ShowDialog() {
		if (Account.get().is_Weishang()) {
			if (SettingsManager.getInt(activity, "is_first_login_app_weishang_user", -1) == -1)
				;
			else if (!publishWeishangDialog.isShowing()) {
				if (Account.get().is_WeishangRenzheng()
						&& !SettingsManager.getBoolean(activity,
								"weishang_renzheng_succeed")) {
					// Created lazily on first need and then reused on later calls.
					if (weishangRenzhengDialog == null)
						weishangRenzhengDialog = new WeiShangRenzhengDialog(
								activity);
					weishangRenzhengDialog.show();
					weishangRenzhengDialog.setCanceledOnTouchOutside(false);
					// The flag is written as soon as the dialog is shown, before the user presses
					// anything, so even dismissing it keeps it from reappearing.
					SettingsManager.setBooleanValue(activity,
							"weishang_renzheng_succeed", true);
					weishangRenzhengDialog
							.setPositiveButton(new WeixinCertSucceedListener(
									PersonalCenterFragment.this));
				}
			}
			if (SettingsManager.getInt(activity,
					"is_first_login_app_weishang_user", -1) != -1);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 // Cached for later use by onClick, the dialogs and onDestroy, which calls
		 // unregisterReceiver through it.
		 activity = getActivity();
		 IntentFilter intentFilter=new IntentFilter();
		 intentFilter.addAction("user_login");
		 intentFilter.addAction("user_data_update");
		 intentFilter.addAction("change_score");
		 intentFilter.addAction("set_loading_image_on_2g");
		 intentFilter.addAction("change_welfare_layout");
		 intentFilter.addAction("change_day_goods_layout");
		  // Registered before the views are bound; getActivity() must be non-null here, which
		  // holds while onCreateView runs for an attached fragment.
		  LocalBroadcastManager.getInstance(activity).registerReceiver(userStateReceiver, intentFilter);		 
		  // Must exist before ShowDialog runs, since ShowDialog calls isShowing on it without a
		  // null check.
		  publishWeishangDialog=new PublishWeishangDialog(getActivity());
		  userSign = Account.get().getUser_sign().replace("/", "_");
		userSign=userSign.replace("+", "-");
		View rootView=inflater.inflate(R.layout.fragment_personal_center, container, false);
		
		profileLayout=(RelativeLayout) rootView.findViewById(R.id.user_profile);
		qiangOrderLayout=(LinearLayout) rootView.findViewById(R.id.qiang_order_layout);
		myCouponLayout=(LinearLayout) rootView.findViewById(R.id.coupon_layout);
		loggedOutLayout=(RelativeLayout) rootView.findViewById(R.id.user_profile_loggedout);
		guestLayout=(RelativeLayout) rootView.findViewById(R.id.guest_no_score);
		loginTipView=rootView.findViewById(R.id.score_loggedin);
		weishangTipView=rootView.findViewById(R.id.weishang_tip_view);
		weishangCountText=(TextView) rootView.findViewById(R.id.weishang_count);
		integralRecordLayout=(LinearLayout) rootView.findViewById(R.id.score_detail_layout);
		scoreText=(TextView) rootView.findViewById(R.id.user_score);
		// Hidden by default; setUserLoginInfo at the end of this method decides its final
		// visibility.
		integralRecordLayout.setVisibility(View.GONE);
		customizingLayout=(LinearLayout) rootView.findViewById(R.id.customizing_layout);
		attentionGoodsLayout=(LinearLayout) rootView.findViewById(R.id.my_collect_item_goods);
		sharedArticleLayout=(LinearLayout) rootView.findViewById(R.id.shared_article_layout);
		shareAppLayout=(LinearLayout) rootView.findViewById(R.id.my_share_layout);
		LinearLayout rapidOpinionsLayout=(LinearLayout) rootView.findViewById(R.id.rapid_opinions_layout);
		settingsLayout=(LinearLayout) rootView.findViewById(R.id.aboutus_as);
		avatarImage=(ImageView) rootView.findViewById(R.id.user_avatar);
		bannerText=(TextView) rootView.findViewById(R.id.introduction_text);
		userNameText=(TextView) rootView.findViewById(R.id.user_nickname);
		iconImage=(ImageView) rootView.findViewById(R.id.qiangqiang_icon);
		levelText=(TextView) rootView.findViewById(R.id.wositianxia);
		loginTypeText=(TextView) rootView.findViewById(R.id.login_type_text);
		weishangLinkText=(TextView) rootView.findViewById(R.id.weishang_link);
		weishangShareText=(TextView) rootView.findViewById(R.id.weishangshare);
		weishangBannerLayout=(RelativeLayout) rootView.findViewById(R.id.weishang_banner);
		tipCloseLayout=(RelativeLayout) rootView.findViewById(R.id.tip_close_layout);
		noticeView=rootView.findViewById(R.id.weishang_notice_view);
		weishangNoticeLayout=(RelativeLayout) rootView.findViewById(R.id.weishang_notice);
		weixinRenzhengLayout=(LinearLayout) rootView.findViewById(R.id.weixin_renzheng_layout);
		myScoreLayout=(RelativeLayout) rootView.findViewById(R.id.integral_layout);
		welfareLayout=(RelativeLayout) rootView.findViewById(R.id.welfare_layout);
		dayGoodsLayout=(RelativeLayout) rootView.findViewById(R.id.dayGoods_layout);
		noticeBadgeText=(TextView) rootView.findViewById(R.id.weishang_notice_count);
		weishangTitleText=(TextView) rootView.findViewById(R.id.weishang_title_text);
		weishangStatusText=(TextView) rootView.findViewById(R.id.weishang_sattus_text);
		loginButton=(TextView) rootView.findViewById(R.id.go_to_login);
		registerButton=(TextView) rootView.findViewById(R.id.register);
		signButton=(TextView) rootView.findViewById(R.id.sign_in);
		weishangInfoText=(TextView) rootView.findViewById(R.id.weishang_info);
		weishangJoinImage=(ImageView) rootView.findViewById(R.id.weishang_join);
		welfareCheckBox=(CheckedTextView) rootView.findViewById(R.id.welfare_checkbox);
		dayGoodsCheckBox=(CheckedTextView) rootView.findViewById(R.id.day_goods_checkbox);
		// Wide screens get a larger title; for example a width of 720 uses 19.07, while 550 keeps
		// the layout size since it also misses the narrow branch below.
		if(Utils.getScreenWidth(activity) >= 600){
			weishangTitleText.setTextSize(19.07f);
		}
		qqGroupText = (TextView) rootView.findViewById(R.id.group);
		qqGroupTipText=(TextView) rootView.findViewById(R.id.qqgroup_text);
		
		weishangJoinImage.setOnClickListener(this);
		weishangLinkText.setOnClickListener(this);
		weishangShareText.setOnClickListener(this);
		profileLayout.setOnClickListener(this);
		loggedOutLayout.setOnClickListener(this);
		guestLayout.setOnClickListener(this);
		integralRecordLayout.setOnClickListener(this);
		settingsLayout.setOnClickListener(this);
		qqGroupText.setOnClickListener(this);
		weixinRenzhengLayout.setOnClickListener(this);
		weishangNoticeLayout.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		signButton.setOnClickListener(this);
		myScoreLayout.setOnClickListener(this);
		welfareLayout.setOnClickListener(this);
		dayGoodsLayout.setOnClickListener(this);
		qiangOrderLayout.setOnClickListener(this);
		myCouponLayout.setOnClickListener(this);
		(rootView.findViewById(R.id.customizing_layout)).setOnClickListener(this);
		(rootView.findViewById(R.id.order_layout)).setOnClickListener(this);
		
		(rootView.findViewById(R.id.user_trylayout)).setOnClickListener(this);
		(rootView.findViewById(R.id.my_collect_item_goods)).setOnClickListener(this);
		(rootView.findViewById(R.id.join_us_layout)).setOnClickListener(this);
		shareAppLayout.setOnClickListener(this);
		rapidOpinionsLayout.setOnClickListener(this);
		sharedArticleLayout.setOnClickListener(this);
		tipCloseLayout.setOnClickListener(this);
		weishangBannerLayout.setOnClickListener(this);
		noticeView.setOnClickListener(this);
		
		feedbackDotView=rootView.findViewById(R.id.feedback_dot);
        // Defaults to true, so the dot shows until the feedback entry has been opened once; the
        // feedback case in onClick writes false.
        boolean firstclick=SettingsManager.getBoolean(getActivity(), "FLAG_FEEDBACK_FIRSTCLICK", true);
        feedbackDotView.setVisibility(firstclick ? View.VISIBLE : View.GONE);
        (rootView.findViewById(R.id.user_feedbacklayout)).setOnClickListener(this);
        
		 // Narrow screens, width 500 or less, shrink the level and link text.
		 if(Utils.getScreenWidth(activity) <= 500){
			levelText.setTextSize(14f);
			weishangLinkText.setTextSize(12f);
		}
		
		
		// Both switches default to checked when no preference has been stored yet.
		welfareCheckBox.setChecked(SettingsManager.getBoolean(activity, "welfare_layout_is_open", true));
		dayGoodsCheckBox.setChecked(SettingsManager.getBoolean(activity, "day_goods_layout_is_open", true));
		// Kept last because it reads and writes many of the views bound above; calling it earlier
		// would hit null fields.
		setUserLoginInfo();
		
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		 // Paired with the registration in onCreateView; uses the cached activity because
		 // getActivity() may already be null by this point.
		 LocalBroadcastManager.getInstance(activity).unregisterReceiver(userStateReceiver);

		super.onDestroy();    
	}
	
	@Override
	public void onClick(View view) {
		// One dispatcher for every view wired in onCreateView; ids without a case are ignored.
		switch (view.getId()) {
		case R.id.user_profile:
			if(Account.get().isLogined()){
				UserProfileActivity.startActivity(getActivity(), 0);	
			}else {
				LoginOrSignActivity.startActivity(getActivity());
			}
			break;
		
		case R.id.order_layout:
			MyOrderActivity.startActivity(getActivity());
			break;
			
		case R.id.customizing_layout:
			CustomizingActivity.startActivity(activity);
			
			break;
		case R.id.shared_article_layout:
			if (Account.get().isLogined()) {
				MySharedArticleActivity.startActivity(getActivity());
			} else {
				// The extra string passed here is the only difference from the plain login launch
				// used in other cases.
				LoginOrSignActivity.startActivity(getActivity(), "mycollection");
			}
			break;
		case R.id.my_share_layout:
            shareAppActivity.startActivity(activity);   
    		break;
		case R.id.join_us_layout:
			JoinUsActivity.startActivity(getActivity());
			break;
		
		case R.id.user_trylayout:
			MyTryActivity.startActivity(getActivity());
			break;
			
		case R.id.rapid_opinions_layout:
			MyCartActivity.startActivity(getActivity());
			break;
			
		case R.id.my_collect_item_goods:
			if (Account.get().isLogined()) {
				AttentionGoodsListActivity.startActivity(activity);
			} else {
				// Collected goods are the one entry that, when logged out, shows a login hint
				// dialog instead of opening the login screen directly.
				showLoginHintDialog();
			}
			break;
			
		case R.id.user_feedbacklayout:
			Activity mcontext=getActivity();
	        Intent intent=new Intent(mcontext, FeedbackActivity.class);
	        mcontext.startActivity(intent);
	        // The transition override must follow startActivity to take effect on this launch.
	        mcontext.overridePendingTransition(R.anim.in_right_left, R.anim.out_right_left);
	        feedbackDotView.setVisibility(View.GONE);
			SettingsManager.setBooleanValue(getActivity(), "FLAG_FEEDBACK_FIRSTCLICK", false);

	        break;
		case R.id.weixin_renzheng_layout:
			// All three branches open the same page built from the uid and userSign; only the
			// title changes, chosen by status count zero first, then by renzheng state.
			if (Account.get().get_get_weishang_status_count() == 0) {
				WeixinWapActivity.startActivity(activity, "加入微商联盟", "https://mobile.example/index.php/Mobile/Weixin/renzheng/user_id/"+Account.get().getUid()+"/usign/"+userSign);
			} else {
				if(Account.get().is_WeishangRenzheng()){
					WeixinWapActivity.startActivity(activity, "认证微商如何获得更多粉丝？", "https://mobile.example/index.php/Mobile/Weixin/renzheng/user_id/"+Account.get().getUid()+"/usign/"+userSign);
				}else{
					WeixinWapActivity.startActivity(activity, "如何获得更多粉丝？", "https://mobile.example/index.php/Mobile/Weixin/renzheng/user_id/"+Account.get().getUid()+"/usign/"+userSign);
				}
			}
		
		
		
			break;
			
		case R.id.qiang_order_layout:
			if (Account.get().isLogined()) {
				MyQiangQiangOrderActvity.startActivity(getActivity());
			} else {
				LoginOrSignActivity.startActivity(getActivity());
			}
			break;
			
		case R.id.coupon_layout:
			if (Account.get().isLogined()) {
				MyCouponActivity.startActivity(getActivity());
			} else {
				LoginOrSignActivity.startActivity(getActivity());
			}
			break;
		case R.id.dayGoods_layout:
			// Two-step toggle. With the layout open and the close flag false, the first click sets
			// the flag and asks for confirmation with type 3. Once the flag is set, or whenever
			// the layout is closed, each click flips "day_goods_layout_is_open" and broadcasts the
			// change. Example: open true and flag false gives the dialog; the next click sets open
			// to false; the one after that sets it back to true.
			if(SettingsManager.getBoolean(activity, "day_goods_layout_is_close_in_persional", false) || !SettingsManager.getBoolean(activity, "day_goods_layout_is_open", true)){
				SettingsManager.setBooleanValue(activity, "day_goods_layout_is_open", !SettingsManager.getBoolean(activity, "day_goods_layout_is_open", true));
				Intent changeLayout = new Intent("change_day_goods_layout");
	    		LocalBroadcastManager.getInstance(activity).sendBroadcast(changeLayout);
			}else{
				SettingsManager.setBooleanValue(activity, "day_goods_layout_is_close_in_persional", true);
				showConfirmDialog(3,"确定隐藏首页推荐中“24小时畅销”吗？","确定");
			}
			
			break;
		case R.id.welfare_layout:
			// Same two-step toggle as the day-goods case, using the welfare keys and confirmation
			// type 2.
			if(SettingsManager.getBoolean(activity, "welfare_layout_is_close_in_persional", false) || !SettingsManager.getBoolean(activity, "welfare_layout_is_open", true)){
				SettingsManager.setBooleanValue(activity, "welfare_layout_is_open", !SettingsManager.getBoolean(activity, "welfare_layout_is_open", true));
				Intent changeLayout = new Intent("change_welfare_layout");
	    		LocalBroadcastManager.getInstance(activity).sendBroadcast(changeLayout);
			}else{
				SettingsManager.setBooleanValue(activity, "welfare_layout_is_close_in_persional", true);
				showConfirmDialog(2,"确定隐藏首页推荐中“福利信息”吗？","确定");
			}
			
			break;
		
		case R.id.score_detail_layout:
			IntegralRecordActivity.startActivity(getActivity());
			break;
		case R.id.integral_layout:
			MyScoreActivity.startActivity(activity);
			break;
		
		case R.id.tip_close_layout:
			// Hides the tip only for this view instance; nothing is stored, so a new view shows it
			// again.
			weishangTipView.setVisibility(View.GONE);
			break;
		case R.id.go_to_login:
			// The integer picks which mode the login screen opens in: 0 here and 1 for the sign-in
			// button below.
			LoginOrSignActivity.startActivity(activity,0);
			break;
		case R.id.register:
			InputMobileActivity.startActivity(activity,"zhuce","1");
			break;
		case R.id.sign_in:
			LoginOrSignActivity.startActivity(activity,1);
			break;
		case R.id.weishangshare:
			PromotionLinkDialog promotionLinkDialog=new PromotionLinkDialog(activity);
			promotionLinkDialog.show();
			// setMessage is called after show, in the same order used by the other dialogs here,
			// so the dialog's views exist when the text is set.
			promotionLinkDialog.setMessage(Account.get().getWeishangShareWord1(), Account.get().getWeishangShareWord2());
			break;
		case R.id.group:
			Utils.joinQQGroup(activity, Account.get().get_qq_qun_key());
			break;
		case R.id.weishang_join:
			// Already-certified weishang users get no response from this click.
			if(!Account.get().is_WeishangRenzheng()){
				//加入微商联盟 
				Account.get().showDialog(activity, "你还没有加入抢抢微商联盟", "加入微商联盟后，你的微信号会在抢抢购物助手中展示，会被百万购物用户浏览。", 1, "立即加入微商联盟");
			}
			break;
		case R.id.weishang_notice:
			// Records that the notice has been opened, hides the count badge, then opens the
			// notice article category.
			if(!SettingsManager.getBoolean(activity, "is_open_weishang_notice")){
				SettingsManager.setBooleanValue(activity, "is_open_weishang_notice", true);
			}
			noticeBadgeText.setVisibility(View.GONE);
			ArticleCategoryActivity.startActivity(activity,"41", "微商公告");
			break;
		}
	}
	
	/**
	 * Builds a confirmation dialog: types goes to the positive listener so it can tell the welfare
	 * request (2) from the day-goods request (3), and ziti becomes the positive button label.
	 */
	private void showConfirmDialog(int types,String content,String ziti){
		loginAlertDialog = new LoginAlertDialog(activity);
		loginAlertDialog.show();
		loginAlertDialog.setMessage(content, 0, 0);
		loginAlertDialog.seticonId(R.drawable.logout_icon);
		loginAlertDialog.setNegtiveTextColor(getResources().getColor(R.color.dark_green));
		loginAlertDialog.setNegtiveButton("取消", new DismissDialogListener(PersonalCenterFragment.this));
		loginAlertDialog.setPositiveButton(ziti, new PersonalCenterOptionListener(PersonalCenterFragment.this,types));
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards activity results to each login wrapper that is non-null, so the wrapper that
		// started an authorization can finish it.
		if (weiboWrapper != null)
			weiboWrapper.authorizeCallBack(requestCode, resultCode, data);
		if (tencentWrapper != null)
			tencentWrapper.authorizeCallBack(requestCode, resultCode, data);
	}
	/**
	 * Shown when a logged-out user opens collected goods: cancel uses a listener that does
	 * nothing, and the positive button goes through LoginPromptListener.
	 */
	private void showLoginHintDialog() {
		dingAlertDialog = new DingAlertDialog(getActivity());
		dingAlertDialog.show();
		SpannableString title = new SpannableString(activity.getString(R.string.login_order_list_title));
        // The two spans cover characters 0 to 5 and 5 to 19 of the title resource, so that string
        // must be at least 19 characters long, or setSpan throws IndexOutOfBoundsException.
        title.setSpan(new TextAppearanceSpan(activity, R.style.alert_dialog_title_menlu), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setSpan(new TextAppearanceSpan(activity, R.style.alert_dialog_title_denglu), 5, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		dingAlertDialog.seticonId(R.drawable.qiang_logo_small_ic);
		dingAlertDialog.setCustomTitle(title);
		// setMessage is passed 0 and 0 for its two integer arguments, matching the call in
		// showConfirmDialog.
		dingAlertDialog.setMessage(getString(R.string.login_order_list) + ">_<",0, 0);
		dingAlertDialog.setNegtiveButton(getString(R.string.cz_qx),new NoopDialogListener(PersonalCenterFragment.this));
		dingAlertDialog.setPositiveButton(getString(R.string.login), new LoginPromptListener(PersonalCenterFragment.this));
		
	}

	
	public static final String UMSOCIAL_DESCRIPTOR = "umeng_social_service";
	/**
	 * Read in onActivityResult, which null-checks each of these two fields before use.
	 */
	private WeiboWrapper weiboWrapper;
	private TencentWrapper tencentWrapper;
}
