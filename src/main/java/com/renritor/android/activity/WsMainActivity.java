/*
 * Shows the user's WeChat profile. onCreate binds the views, hides the info and bottom sections,
 * sets this activity as the click listener, and requests the profile while a progress dialog is
 * shown, with the response going to WsMainResponseListener. updateInfoViews copies weixinData into
 * the views when it is set. Clicks open the publish screen, the stick dialog, or WeixinWapActivity
 * pages. A returning result code of 103 fetches the profile again.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.app.LoginAlertDialog;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.WeixinData;
import com.renritor.android.network.Networking;
import com.renritor.android.network.UniversalImageLoader;
import com.renritor.android.ui.TitleView;
import com.renritor.android.view.StickWeixinDialog;

/**
 * 微商界面
 */
public class WsMainActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Handler bound to this activity; its behaviour is defined in WsMainHandler.
	 */
	Handler handler = new WsMainHandler(this);

	private TitleView titleView;
	private ImageView avatarView;
	private TextView nameView;
	private TextView weixinIdView;
	private TextView descView;
	private TextView editView;
	private TextView stickView;

	RelativeLayout infoLayout;
	RelativeLayout identityLayout;
	RelativeLayout faqLayout;
	TextView faqText;
	LinearLayout bottomLayout;

	private TextView joinAllianceView;
	private ImageView faqIcon;
	private ImageView rightIcon;
	private Button publishButton;

	/**
	 * Path-safe account signature, built in onCreate and appended to the alliance page address.
	 */
	private String userSign;

	ProgressDialog progressDialog;
	/**
	 * Null until a profile is loaded; passed to the edit screen as is.
	 */
	WeixinData weixinData;

	LoginAlertDialog loginDialog;

	public static void startActivity(Activity context) {
		Intent intent = new Intent(context, WsMainActivity.class);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.slide_in, R.anim.slide_hold);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ws_main);

		// '/' becomes '_' and '+' becomes '-' so the signature fits in one path segment; for
		// example "x+y/z" becomes "x-y_z".
		userSign = Account.get().getUser_sign().replace("/", "_");
		userSign = userSign.replace("+", "-");

		titleView = (TitleView) findViewById(R.id.title);
		titleView.getTitle().setText("我的微商信息");
		rightIcon = (ImageView) titleView.getRightView();

		avatarView = (ImageView) findViewById(R.id.ws_main_avatar);
		nameView = (TextView) findViewById(R.id.ws_main_name);
		weixinIdView = (TextView) findViewById(R.id.ws_main_weixin_id);
		descView = (TextView) findViewById(R.id.ws_main_sign);
		editView = (TextView) findViewById(R.id.ws_main_edit);
		stickView = (TextView) findViewById(R.id.ws_main_stick);
		infoLayout = (RelativeLayout) findViewById(R.id.my_info_layout);
		bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
		publishButton = (Button) findViewById(R.id.submit_button);
		joinAllianceView = (TextView) findViewById(R.id.ws_main_join_alliance);
		identityLayout = (RelativeLayout) findViewById(R.id.ws_main_guide_identity);
		faqLayout = (RelativeLayout) findViewById(R.id.ws_main_guide_faq);
		faqText = (TextView) findViewById(R.id.ws_main_faq);
		faqIcon = (ImageView) findViewById(R.id.ws_main_faq_icon);

		infoLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);

		publishButton.setOnClickListener(this);
		editView.setOnClickListener(this);
		stickView.setOnClickListener(this);
		joinAllianceView.setOnClickListener(this);
		rightIcon.setOnClickListener(this);
		faqIcon.setOnClickListener(this);

		// Also called from onActivityResult, so each reload shows a fresh progress dialog.
		requestWeixinInfo();
		initHintView();

	}

	/**
	 * Sizes each view's left drawable to a 15dp square; at density 2.0 that is 30 by 30 pixels.
	 * setCompoundDrawables uses the drawables' own bounds, which is why setBounds comes first.
	 * Both views need a left drawable in the layout, or de[0] is null and this throws.
	 */
	private void initHintView() {
		float f = Utils.getDensity(this);

		Drawable[] de = editView.getCompoundDrawables();
		de[0].setBounds(0, 0, (int) (15 * f), (int) (15 * f));
		editView.setCompoundDrawables(de[0], de[1], de[2], de[3]);

		Drawable[] ds = stickView.getCompoundDrawables();
		ds[0].setBounds(0, 0, (int) (15 * f), (int) (15 * f));
		stickView.setCompoundDrawables(ds[0], ds[1], ds[2], ds[3]);
	}

	/**
	 * Does nothing while weixinData is null, so it can be called before the profile arrives.
	 */
	final void updateInfoViews() {
		if (weixinData != null) {
			UniversalImageLoader.loadImage(avatarView, weixinData.wx_avatar_img, R.drawable.default_head);
			nameView.setText(weixinData.weixin_name);
			weixinIdView.setText("微信号：" + weixinData.weixin_id);
			descView.setText(weixinData.desc);
		}
	}

	/**
	 * Each call creates and shows a new dialog, replacing the earlier reference.
	 */
	private void requestWeixinInfo() {
		progressDialog = new ProgressDialog(this);
		progressDialog.show();
		Networking.get().makeRequst(1, "http://shop.example/index.php/Mobile/WsApp/getUserWeixin",
				new WsMainResponseListener(this));
	}

	/**
	 * Only a positive button is added, and its listener gets this activity.
	 */
	private void showTrialLimitDialog() {

		loginDialog = new LoginAlertDialog(WsMainActivity.this);
		loginDialog.show();
		loginDialog.setCustomTitle("温馨提示");
		loginDialog.setMessage("测试期间只能添加1个微信账号", 0, 0);
		loginDialog.seticonId(R.drawable.dialog_notify_icon);
		loginDialog.setPositiveButton("确定", new WsMainDismissListener(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Passing null opens the publish screen empty, while edit passes the loaded profile, which
		// is still null if none has arrived.
		case R.id.submit_button:
			PublishWeixinActivity.startActivityForResult(WsMainActivity.this, null);
			break;
		case R.id.ws_main_edit:
			PublishWeixinActivity.startActivityForResult(WsMainActivity.this, weixinData);
			break;
		case R.id.ws_main_stick:
			new StickWeixinDialog(WsMainActivity.this).show();
			break;
		// Same alliance address that WeixinWapActivity builds from uid and userSign.
		case R.id.ws_main_join_alliance:
			WeixinWapActivity.startActivity(WsMainActivity.this, "加入微商联盟",
					"https://shop.example/index.php/Mobile/Weixin/renzheng/user_id/"
							+ Account.get().getUid() + "/usign/" + userSign);
			break;
		case R.id.ws_main_faq_icon:
			WeixinWapActivity.startActivity(WsMainActivity.this, "为什么要加入微商联盟？",
					"http://shop.example/index.php/Mobile/Weixin/faqFans");
			break;
		case R.id.right_text:
			showTrialLimitDialog();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 103 triggers a refetch; any other code just falls through to super.
		if (resultCode == 103) {
			requestWeixinInfo();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Overrides the exit animation after super.finish so the screen slides out to the right.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

}
