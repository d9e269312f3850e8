/*
 * Login screen that accepts a mobile number or email with a password, or starts a third-party
 * login through Account. Intent extras choose the mode: userState 1 switches to a phone-only form,
 * and fromWhere names a screen to open when the activity finishes after a login. Input is checked
 * by checkAccountType and checkPassword, which show a MobileAndCodeDialog on failure, before login
 * hands a field map to Account. Outcomes arrive through a local broadcast receiver registered in
 * onCreate and removed in onDestroy. They also arrive through onActivityResult, which forwards
 * every result to both third-party wrappers.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.network.NetWorkHelper;
import com.renritor.android.sns.TencentWrapper;
import com.renritor.android.sns.WeiboWrapper;
import com.renritor.android.ui.TitleView;
import com.renritor.android.view.MobileAndCodeDialog;

import java.util.HashMap;

/**
 * @name 登录页面
 */
public class LoginOrSignActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * 跳转到该页面的页面标识
	 */
	private String fromWhere;

	/**
	 * Set to this in onCreate and used as the context for toasts, wrappers and the receiver.
	 */
	Activity activity;
	
	private ImageButton qqLoginButton;
	private ImageButton sinaLoginButton;
	private ImageButton renrenLoginButton;
	private Button loginButton;
	EditText accountEdit;
	private EditText passwordEdit;
	private TextView registerText;
	private TextView forgetPasswordText;
	private ImageView backButton;
	ProgressDialog progressDialog;
	private TitleView titleView;
	private TextView thirdPartyTipText;
	private LinearLayout thirdPartyLayout;
	/**
	 * Read from the "userState" extra, 0 when absent. A value of 1 selects the phone-only form and
	 * the phone-specific invalid-account title.
	 */
	private int userState;
	
	/**
	 * Each overload casts context to Activity for the animation call, so context must be an
	 * Activity or a ClassCastException follows once the start has been issued.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, LoginOrSignActivity.class);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.activity_push_right_in, R.anim.activity_normal);
	}
	
	public static void startActivity(Context context, String fromWhere) {
		Intent intent = new Intent();
		intent.setClass(context, LoginOrSignActivity.class);
		intent.putExtra("fromWhere", fromWhere);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.activity_push_right_in, R.anim.activity_normal);
	}

	public static void startActivity(Context context, int userState) {
		Intent intent = new Intent();
		intent.setClass(context, LoginOrSignActivity.class);
		intent.putExtra("userState", userState);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.activity_push_right_in, R.anim.activity_normal);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_or_sign_activity_layout);

		activity = getActivity();

		fromWhere = getIntent().getStringExtra("fromWhere");
		userState = getIntent().getIntExtra("userState", 0);
		// Both wrappers are created here, before any click or result can reach them, because
		// onActivityResult calls each one unconditionally.
		weiboWrapper = WeiboWrapper.getInstance(activity);// 新浪微博登录
		tencentWrapper = TencentWrapper.get(activity);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("user_login");
		filter.addAction("user_data_update");
		filter.addAction("set_loading_image_on_2g");
		filter.addAction("user_register_succeed");
		// The receiver field is initialized at construction, so it already exists here. onDestroy
		// unregisters the same instance with the same context.
		LocalBroadcastManager.getInstance(activity).registerReceiver(loginReceiver, filter);

		initHintView();
	}
	
	private BroadcastReceiver loginReceiver = new LoginOrSignReceiver(this);
	
	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(loginReceiver);
		super.onDestroy();
	}
	
	/**
	 * Closes the screen when the account is logged in, or when a stored user name is non-empty
	 * even if it is not; otherwise the screen stays open.
	 */
	protected void setUserLoginInfo() {
		if (Account.get().isLogined()) {
			finish();
		} else if (!TextUtils.isEmpty(Account.get().getUser_name())) {
			finish();
		}
	}
	
	public Activity getActivity() {
		return this;
	}

	private void initHintView() {
		titleView = (TitleView) findViewById(R.id.common_header_view);
		titleView.setTitleText("普通用户登录");
		titleView.hideRight();

		registerText = (TextView) findViewById(R.id.registerText);
		
		qqLoginButton = (ImageButton) findViewById(R.id.qq);
		
		accountEdit = (EditText) findViewById(R.id.accountEdit);
		passwordEdit = (EditText) findViewById(R.id.passwordEdit);
		
		loginButton = (Button) findViewById(R.id.loginButton);
		
		sinaLoginButton = (ImageButton) findViewById(R.id.sina);
		renrenLoginButton = (ImageButton) findViewById(R.id.renren);
		backButton = (ImageView) findViewById(R.id.back_button);
		forgetPasswordText = (TextView) findViewById(R.id.forgetPasswordText);
		thirdPartyTipText = (TextView) findViewById(R.id.thirdpartyTipText);
		thirdPartyLayout = (LinearLayout) findViewById(R.id.thirdPartyLayout);

		registerText.setOnClickListener(this);
		qqLoginButton.setOnClickListener(this);
		sinaLoginButton.setOnClickListener(this);
		renrenLoginButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		forgetPasswordText.setOnClickListener(this);
		
		RelativeLayout rLayout = (RelativeLayout)findViewById(R.id.loginOrSignActivityLayout);
		
		rLayout.setOnTouchListener(new LoginOrSignTouchListener(this));
		
		// Phone-only mode uses a phone keyboard and cuts input at 11 characters. It also hides the
		// register link and the third-party section.
		if (userState == 1) {
			accountEdit.setHint("请输入手机号");
			accountEdit.setInputType(InputType.TYPE_CLASS_PHONE);
			accountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
			registerText.setVisibility(View.GONE);
			thirdPartyTipText.setVisibility(View.GONE);
			thirdPartyLayout.setVisibility(View.GONE);
			titleView.setTitleText("微商登录");
		}
		
	}

	@Override
	public void finish() {
		// fromWhere is cleared before the target screen opens, so a second finish call cannot open
		// it again.
		if (Account.get().isLoginState() && "attention".equals(fromWhere)) {
			fromWhere = "";
			AttentionGoodsListActivity.startActivity(LoginOrSignActivity.this);
		} else if (Account.get().isLoginState() && "mycollection".equals(fromWhere)) {
			fromWhere = "";
			MySharedArticleActivity.startActivity(LoginOrSignActivity.this);
		}
		super.finish();
		overridePendingTransition(R.anim.activity_normal, R.anim.activity_push_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_button:
				System.out.println("isLogined2");
				finish();

				break;
			case R.id.registerText:
				passwordEdit.setText("");
				InputMobileActivity.startActivity(this, "zhuce", "1");
				break;
			case R.id.forgetPasswordText:
				InputMobileActivity.startActivity(this, "forgetpassword", "2");
				break;
			case R.id.loginButton:
				// Each branch that needs the network checks connectivity first and shows a toast
				// instead of starting the request.
				if (!NetWorkHelper.IsHaveInternet(activity)) {
					Toast.makeText(activity, R.string.error_network, Toast.LENGTH_SHORT).show();
				} else {
					login();
				}
				break;
			case R.id.qq:
				if (!NetWorkHelper.IsHaveInternet(activity)) {
					Toast.makeText(activity, R.string.error_network, Toast.LENGTH_SHORT).show();
				} else {
					Account.get().loginQQ(activity, new LoginOrSignTencentUnauthListener(this), null, null, 0, null, 0);
				}
				break;
			case R.id.sina:
				if (!NetWorkHelper.IsHaveInternet(activity)) {
					Toast.makeText(activity, R.string.error_network, Toast.LENGTH_SHORT).show();
				} else {
					Account.get().loginSina(activity, new LoginOrSignSinaUnauthListener(this), null, null, 0, null, 0);
				}
				break;
			case R.id.renren:
				if (!NetWorkHelper.IsHaveInternet(activity)) {
					Toast.makeText(activity, R.string.error_network, Toast.LENGTH_SHORT).show();
				} else {
					Account.get().loginRenren(activity, new LoginOrSignWeiboUnauthListener(this), null, null, 0, null, 0);
				}
				break;
		}
	}

	/**
	 * On invalid input checkAccountType shows its dialog and returns an empty string, so the later
	 * calls to it run only for a valid account and no dialog appears twice. The mobile path shows
	 * a non-cancelable progress dialog before calling Account; the email path calls Account
	 * without one.
	 */
	private void login() {
		HashMap<String, String> loginMap = new HashMap<String, String>();
		if (!checkAccountType(accountEdit.getText().toString()).equals("")) {
			if (checkAccountType(accountEdit.getText().toString()).equals("mobile")) {
				if (checkPassword(passwordEdit.getText().toString())) {

					loginMap.put("mobile_number", accountEdit.getText().toString());

					loginMap.put("password", passwordEdit.getText().toString());
						
					progressDialog = new ProgressDialog(this);
					progressDialog.setCancelable(false);
					// A window feature must be requested before the dialog builds its content,
					// which show triggers, so this call comes first.
					progressDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
					progressDialog.show();
					progressDialog.setMessage(getString(R.string.common_login_message));
					
					Account.get().login_By_Mobile(this, loginMap, false);
				}
			} else if (checkAccountType(accountEdit.getText().toString()).equals("email")) {
				if (checkPassword(passwordEdit.getText().toString())) {
					
					loginMap.put("email", accountEdit.getText().toString());
					
					loginMap.put("password", passwordEdit.getText().toString());
					
					Account.get().login_Not_Third(this, loginMap, false);
				}
			}
		}
	}

	private String checkAccountType(String accountString) {
		String accountType = "";

		if (Utils.checkMobile(activity, accountString)) {
			accountType = "mobile";
			return accountType;
		} else if (accountString.matches("^([a-z0-9A-Z]+[-_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {
			accountType = "email";
			return accountType;
		} else {
			MobileAndCodeDialog dialog = new MobileAndCodeDialog(this);
			dialog.show();
			
			if (userState == 1) {
				dialog.setTitle("手机号无效");
			} else {
				dialog.setTitle("邮箱/手机号无效");
			}

			return "";
		}
	}

	/**
	 * Returns true only for a non-empty trimmed string that matches the same email pattern as
	 * checkAccountType. An empty string shows a toast. A non-matching one is passed to
	 * Utils.checkMobile, whose result is discarded, and false is returned.
	 */
	public boolean checkEmail(String email) {
		if (TextUtils.isEmpty(email)) {
			Toast.makeText(getApplicationContext(), "用户名不能为空", Toast.LENGTH_LONG).show();
		} else {
			QLog.LOGD("print:" + email);
			email = email.trim();
			if (email.matches("^([a-z0-9A-Z]+[-_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {
				return true;
			} else {
				Utils.checkMobile(getApplicationContext(), email);
				return false;
			}
		}
		return false;
	}

	/**
	 * Accepts only letters and digits, at least six of them, and shows a dialog for the first rule
	 * that fails. For example, "abc12" passes the character check but has length 5, so the
	 * six-character dialog appears; "abc 123" fails the character check because of the space.
	 */
	public boolean checkPassword(String password) {
		if (TextUtils.isEmpty(password)) {
			
			MobileAndCodeDialog dialog = new MobileAndCodeDialog(this);
			dialog.show();
			dialog.setTitle("密码不能为空");
			
		} else if (password.matches("^[0-9a-zA-Z]+$")) {
			
			if (password.length() >= 6) {
				return true;
			}
			
			MobileAndCodeDialog dialog = new MobileAndCodeDialog(this);
			dialog.show();
			dialog.setTitle("密码不能少于6位");
			
		} else {
			
			MobileAndCodeDialog dialog = new MobileAndCodeDialog(this);
			dialog.show();
			dialog.setTitle(getString(R.string.activity_reg_password_tip));
			
		}
		return false;
	}

	/** 新浪微博客户端管理类 */
	private WeiboWrapper weiboWrapper;
	private TencentWrapper tencentWrapper;
	
	/**
	 * Every result goes to both wrappers and then to resultfromregist, whatever the request code,
	 * so each receiver must tell its own results apart.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		weiboWrapper.authorizeCallBack(requestCode, resultCode, data);
		tencentWrapper.authorizeCallBack(requestCode, resultCode, data);
		resultfromregist(requestCode, resultCode, data);
	}

	public void resultfromregist(int requestCode, int resultCode, Intent data) {
		System.out.println("resultCode = " + resultCode);
		// Only result code 30 is handled: the "email" extra goes into the account field. The
		// extras must be present, and a missing "email" value shows as the text "null" because of
		// the concatenation.
		switch (resultCode) {
			case 30:
				Bundle bu = data.getExtras();
				accountEdit.setText("" + bu.getString("email"));
				break;
		}
	}

	public static void edit() {
	}
	
	/**
	 * Hides the soft keyboard attached to the window of the given view.
	 */
	public void hideinputmethod(View view) {
		InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0); // 强制隐藏键盘
	}
}
