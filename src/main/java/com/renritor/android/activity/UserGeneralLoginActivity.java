/*
 * Lets a user sign in with a phone number or email and a password, in one of two modes chosen by
 * the "flag" extra: 0 accepts email or phone, 1 accepts phone only. Pressing the login button
 * checks the network and then calls login(). login() classifies the account with checkAccountType,
 * validates the password with checkPassword, shows a progress dialog and calls the matching
 * Account login method. Progress is reported back through local broadcasts that loginReceiver
 * gets; it is registered in onCreate and unregistered in onDestroy. setUserLoginInfo and the skip
 * link both end in initHintView, which moves on to CustomizingActivity. Results from third-party
 * sign-in are forwarded in onActivityResult to the Weibo and Tencent wrappers.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.network.NetWorkHelper;
import com.renritor.android.sns.TencentWrapper;
import com.renritor.android.sns.WeiboWrapper;
import com.renritor.android.view.LoginByThirdDialog;
import com.renritor.android.view.MobileAndCodeDialog;

import java.util.HashMap;

public class UserGeneralLoginActivity extends BaseActivity implements View.OnClickListener {
	
	private ImageView logoImage;
	EditText accountInput;
	private EditText passwordInput;
	private Button loginButton;
	private RelativeLayout emailLayout,mobileLayout;
	private TextView backText,skipText,registerText,forgetPasswordText,thirdPartyLoginText,forgetPasswordLinkText;
	private RelativeLayout rootLayout;
	/**
	 * Any value other than 0 or 1 leaves the layouts as the XML defines them, since onCreate
	 * handles only these two.
	 */
	private int loginFlag;//登录类型标记,0:邮箱登录;1:手机登录
	ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usergenerallogin);
		// Defaults to 0, the email mode, when the extra is missing.
		loginFlag=getIntent().getIntExtra("flag", 0);
		
		// The four broadcast actions loginReceiver listens for.
		IntentFilter filter = new IntentFilter();
		filter.addAction("user_login");
		filter.addAction("user_data_update");
		filter.addAction("set_loading_image_on_2g");
		filter.addAction("user_register_succeed");
		// Must stay paired with the unregister call in onDestroy, or the receiver stays registered
		// after this activity is destroyed.
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginReceiver, filter);
		
		logoImage=(ImageView) findViewById(R.id.activity_usergenerallogin_imv);
		accountInput=(EditText) findViewById(R.id.user_login_reqister_account);
		passwordInput=(EditText) findViewById(R.id.user_login_reqister_password);
		loginButton=(Button) findViewById(R.id.user_login_reqister_button);
		emailLayout=(RelativeLayout) findViewById(R.id.activity_usergenerallogin_emaillayout);
		mobileLayout=(RelativeLayout) findViewById(R.id.activity_usergenerallogin_mobilelayout);
		backText=(TextView) findViewById(R.id.activity_usergenerallogin_backto);
		skipText=(TextView) findViewById(R.id.activity_usergenerallogin_skip);
		registerText=(TextView) findViewById(R.id.user_login_reqister_register);
		forgetPasswordText=(TextView) findViewById(R.id.user_login_reqister_forgetpassword);
		thirdPartyLoginText=(TextView) findViewById(R.id.user_login_reqister_thirdpartylogin);
		forgetPasswordLinkText=(TextView) findViewById(R.id.activity_usergenerallogin_forgetpassword);
		rootLayout=(RelativeLayout) findViewById(R.id.user_login_root_layout);
		
		loginButton.setOnClickListener(this);
		backText.setOnClickListener(this);
		skipText.setOnClickListener(this);
		registerText.setOnClickListener(this);
		forgetPasswordText.setOnClickListener(this);
		thirdPartyLoginText.setOnClickListener(this);
		forgetPasswordLinkText.setOnClickListener(this);
		
		//添加下划线
		backText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// setFlags replaced every paint flag with the underline flag alone, so anti-aliasing is
		// switched back on here. The same applies to skipText below.
		backText.getPaint().setAntiAlias(true);
		skipText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		skipText.getPaint().setAntiAlias(true);
		
		if (loginFlag == 0) {//0:邮箱登录
			emailLayout.setVisibility(View.VISIBLE);
			mobileLayout.setVisibility(View.GONE);
			skipText.setVisibility(View.VISIBLE);
			logoImage.setImageResource(R.drawable.activity_usergenerallogin_imv_email);
			accountInput.setHint("请输入邮箱/手机号");
			
			loginButton.setBackgroundColor(getResources().getColor(R.color.purple));
		}else if (loginFlag == 1) {//1:手机登录
			// Phone mode shows a phone keypad and caps the input at 11 characters.
			accountInput.setInputType(InputType.TYPE_CLASS_PHONE);//设置软键盘类型为电话号码键盘
			// setFilters replaces any filters the field already had with this length limit.
			accountInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});//手机号11位校验
			emailLayout.setVisibility(View.GONE);
			mobileLayout.setVisibility(View.VISIBLE);
			skipText.setVisibility(View.GONE);
			logoImage.setImageResource(R.drawable.activity_usergenerallogin_imv_mobile);
			accountInput.setHint("请输入手机号");
			
			loginButton.setBackgroundColor(getResources().getColor(R.color.yellow3));
		}
		
		// The root layout's touches go to LoginTouchListener, which is given this activity.
		rootLayout.setOnTouchListener(new LoginTouchListener(this));
	}
	
	/**
	 * A field initializer, so the receiver exists before onCreate registers it.
	 */
	private BroadcastReceiver loginReceiver = new LoginReceiver(this);
	
	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so no broadcast arrives during teardown.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
		super.onDestroy();
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.user_login_reqister_button:
			// With no connection only a toast appears and login() is not called.
			if(!NetWorkHelper.IsHaveInternet(this)){
				Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show();
			}else {
				//登录验证
				login();
			}
			break;
		case R.id.user_login_reqister_register://注册
			// Clears the password field before the user leaves for registration.
			passwordInput.setText("");
			InputMobileActivity.startActivity(this,"zhuce","1");
			break;
		case R.id.user_login_reqister_forgetpassword://忘记密码
			InputMobileActivity.startActivity(this,"forgetpassword","2");
			break;
		case R.id.user_login_reqister_thirdpartylogin://第三方登录，弹出选项dialog
			// Outside touches are disabled after show(), so the dialog closes only through its own
			// controls.
			LoginByThirdDialog dialog=new LoginByThirdDialog(this);
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
			break;
		case R.id.activity_usergenerallogin_forgetpassword://忘记密码
			InputMobileActivity.startActivity(this,"forgetpassword","2");
			break;
		case R.id.activity_usergenerallogin_backto://返回
			onBackPressed();
			break;
		case R.id.activity_usergenerallogin_skip://跳过，进入导航页
			// Skipping takes the same path as a successful login: the flag is written and
			// CustomizingActivity opens.
			initHintView();
			break;
		}
	}
	
	
	 @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		 // Every result goes to both wrappers, whatever the requestCode.
		 WeiboWrapper.getInstance(getActivity()).authorizeCallBack(requestCode, resultCode, data);
		 TencentWrapper.get(getActivity()).authorizeCallBack(requestCode, resultCode,data);
	 }
	
	private void initHintView() {
		 // Writes false under "FirstOpenedlogin" before leaving for CustomizingActivity.
		 SettingsManager.setBooleanValue(this, "FirstOpenedlogin", false);
		 startActivity(new Intent(this, CustomizingActivity.class));
		 // finish() already sets the "previous" transition; the "next" transition set just after
		 // it is the one requested last.
		 finish();
		 overridePendingTransition(R.anim.activity_next_in, R.anim.activity_next_out);
	}
	
	/**
	 * Nothing is sent unless both checks pass. params stays empty on failure, and each failed
	 * check shows its own dialog.
	 */
	private void login() {
		HashMap<String,String> params=new HashMap<String, String>();
		// For an invalid account the first call shows the dialog and returns "", so no later call
		// runs. For a valid account the repeated calls return the same word and show nothing.
		if (!checkAccountType(accountInput.getText().toString()).equals("")) {//判断账号是否合法
			if (checkAccountType(accountInput.getText().toString()).equals("mobile")) {//手机号登录
				if (checkPassword(passwordInput.getText().toString())) {//判断密码是否合法
					params.put("mobile_number", accountInput.getText().toString());
					params.put("password", passwordInput.getText().toString());
					// Not cancelable, so the user cannot dismiss it during the request. The
					// no-title feature is requested before show() creates the window.
					progressDialog=new ProgressDialog(this);
					progressDialog.setCancelable(false);
					progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
					progressDialog.show();
					progressDialog.setMessage(getString(R.string.loading));
					Account.get().login_By_Mobile(this, params, false);
				}
			}else if (checkAccountType(accountInput.getText().toString()).equals("email")) {//邮箱登录
				if (checkPassword(passwordInput.getText().toString())) {//判断密码是否合法
					params.put("email", accountInput.getText().toString());
					params.put("password", passwordInput.getText().toString());
					progressDialog=new ProgressDialog(this);
					progressDialog.setCancelable(false);
					progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
					progressDialog.show();
					progressDialog.setMessage(getString(R.string.loading));
					// Same flow as the phone branch, except the address goes under "email" and
					// login_Not_Third is called.
					Account.get().login_Not_Third(UserGeneralLoginActivity.this, params, false);
				}
			}
		}
	}
	
	/**
	 * Returns "mobile", "email", or "" after showing an invalid-account dialog. Phone is tested
	 * first, so a string both checks accept counts as a phone number. If loginFlag is neither 0
	 * nor 1, the dialog appears with no title set.
	 */
	private String checkAccountType(String account){
		if (Utils.checkMobile(getActivity(), account)) {//手机号
			return "mobile";
		}else if(account.matches("^([a-z0-9A-Z]+[-_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {//邮箱
			return "email";
		}else {//手机号和邮箱均不匹配，则提示手机号无效
			MobileAndCodeDialog mobileInvalidDialog = new MobileAndCodeDialog(this);
			mobileInvalidDialog.show();
			if (loginFlag == 0) {
				mobileInvalidDialog.setTitle("邮箱/手机号无效");
			}else if (loginFlag == 1){
				mobileInvalidDialog.setTitle("手机号无效");
			}
			return "";
		}
	}
	
	/**
	 * 密码校验
	 * @param password 密码字符
	 * @return 密码是否合法
	 */
	public boolean checkPassword(String password) {
		if (TextUtils.isEmpty(password)) {//1.为空
			MobileAndCodeDialog mobileInvalidDialog = new MobileAndCodeDialog(this);
			mobileInvalidDialog.show();
			mobileInvalidDialog.setTitle("密码不能为空");
		}else {
			if (password.matches("^[0-9a-zA-Z]+$")) {//2.不为空，只含数字和字母
				if (password.length() >= 6) {
					return true;
				}else {
					MobileAndCodeDialog mobileInvalidDialog = new MobileAndCodeDialog(this);
					mobileInvalidDialog.show();
					mobileInvalidDialog.setTitle("密码不能少于6位");
				}
			}else {
				MobileAndCodeDialog mobileInvalidDialog = new MobileAndCodeDialog(this);
				mobileInvalidDialog.show();
				mobileInvalidDialog.setTitle(getString(R.string.dialog_password_pattern));
			}
		}
		return false;
	}
	
	public Activity getActivity() {
		// Returns this instance; the broadcast and dialog code above passes it as the Context.
		return UserGeneralLoginActivity.this;
	}
	
	/**
	 * 登录成功的情况下
	 */
	protected void setUserLoginInfo() {
		// Moves on only when Account reports a logged-in user; otherwise the screen stays.
		boolean isLogin = Account.get().isLogined();
		if (isLogin) {
			initHintView();
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_previous_in, R.anim.activity_previous_out);
	}
	
	@Override
	public void onBackPressed() {
		// Back always opens ChoiceLoginTypeActivity rather than returning to the previous screen.
		// The finish() that follows sets its own "previous" transition after this one.
		startActivity(new Intent(this, ChoiceLoginTypeActivity.class));
		overridePendingTransition(R.anim.activity_previous_out, R.anim.activity_previous_in);
		finish();
	}

}
