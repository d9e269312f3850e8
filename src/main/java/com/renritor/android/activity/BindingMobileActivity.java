/*
 * Screen that asks the server to send a verification code to a mobile number, then lets the user
 * submit that code to bind the number, register, or reset a password. The number, the type and
 * fromWhere come from intent extras set by startActivity, and fromWhere decides whether the code
 * and password sections are shown. Each server reply goes to a listener object that holds a
 * reference back to this activity. The code request runs once on creation and again on each tap of
 * the resend view.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.MobileAlertDialog;
import com.renritor.android.app.Utils;
import com.renritor.android.network.Networking;
import com.renritor.android.ui.TitleView;
import com.renritor.android.view.MobileAndCodeDialog;

import java.util.HashMap;

public class BindingMobileActivity extends BaseActivity implements View.OnClickListener {
	private TitleView titleView5;
	private TextView rightView, titleText;
	TextView sendCodeView;
	private EditText codeInput,passwordInput,repeatPasswordInput;
	private Button submitButton;
	private LinearLayout codeLayout,passwordLayout;
	/**
	 * Starts at 60. Unlike most fields it is package-private, so other classes in this package can
	 * read and change it.
	 */
	int countdownSeconds = 60;
	String mobileNumber;
	private String type;
	private MobileAlertDialog alertDialog;
	private String fromWhere;
	/**
	 * Use this entry point so that all three extras that onCreate reads are set, and so the open
	 * animation matches the close animation in finish.
	 */
	public static void startActivity(Activity activity,String number,String type,String fromWhere){
		Intent intent = new Intent(activity, BindingMobileActivity.class);
		intent.putExtra("mobileNumber", number);
		intent.putExtra("type", type);
		intent.putExtra("fromWhere", fromWhere);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
	}

	/**
	 * The intent extras must be read before the fromWhere check and before initHintView, because
	 * both use them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_mobile);
		//获取到手机号
		Intent intent = getIntent();
		mobileNumber=intent.getStringExtra("mobileNumber");
		type=intent.getStringExtra("type");
		//从何处进入该界面的
		fromWhere = intent.getStringExtra("fromWhere");
		titleView5 = (TitleView) findViewById(R.id.titleView5);
		rightView = (TextView) titleView5.getRightView();
		rightView.setVisibility(View.GONE);
		titleText = titleView5.getTitle();
		codeInput=(EditText) findViewById(R.id.custom_code_input);
		sendCodeView = (TextView) findViewById(R.id.send_mobile_code_select_send_again_code);
		passwordInput=(EditText) findViewById(R.id.update_passwword_input);
		repeatPasswordInput=(EditText) findViewById(R.id.update_repeat_passwword_input);
		submitButton=(Button) findViewById(R.id.upload_password_submit_btn);
		codeLayout=(LinearLayout) findViewById(R.id.custom_mobile_code_layout);
		passwordLayout=(LinearLayout) findViewById(R.id.upload_password_btn_layout);
		// Only "zhuce" and "forgetpassword" keep the code and password sections visible. Any other
		// value hides both sections and leaves only the title and the resend view.
		if(fromWhere.equals("zhuce")||fromWhere.equals("forgetpassword")){
			titleText.setText("设置密码");
		}else{
			titleText.setText("获取验证码");
			codeLayout.setVisibility(View.GONE);
			passwordLayout.setVisibility(View.GONE);
		}
		submitButton.setOnClickListener(this);
		sendCodeView.setOnClickListener(this);
		initHintView();
	}

	/**
	 * Sends type and mobile_number as a POST. The reply goes to BindingMobileSendCodeListener,
	 * which holds this activity.
	 */
	private void initHintView() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type",type);
		params.put("mobile_number", mobileNumber);
		Networking.get().makeRequst(Request.Method.POST,
				"http://api.example/index.php/Mobile/MobileMessage/sendMobileMessage",
				new BindingMobileSendCodeListener(this),  params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//发送验证码到移动端
		case R.id.send_mobile_code_select_send_again_code:
			initHintView();
			break;
		//上传密码至服务器
		case R.id.upload_password_submit_btn:
			// The code must be non-blank after trimming and at least 6 characters long. For
			// example, "12345" is rejected, while "123456" and "1234567" both pass.
			if(codeInput.getText().toString().trim().equals("")){
				MobileAndCodeDialog dialog = new MobileAndCodeDialog(this);
				dialog.show();
				dialog.setTitle("验证码不能为空");
			}else if(codeInput.getText().toString().trim().length()<6){
				MobileAndCodeDialog dialog = new MobileAndCodeDialog(this);
				dialog.show();
				dialog.setTitle("验证码应为6位");
			}else{
				// The "bangding" path sends only the number and code, so it skips the password
				// check.
				if(fromWhere.equals("bangding")){
					bindMobile();
					return;
				}
				// Only the first password field is checked here. The repeat field is sent as it
				// is, and the server compares the two.
				if( checkPassword(passwordInput.getText().toString().trim())){
					// If type is neither "1" nor "2", a valid password still sends no request.
					if(type.equals("1")){
						//注册
						registerMobile();
					}else if(type.equals("2")){
						//找回密码
						resetPassword();
					}
				}
			}
			break;
		}
	}
	
	/**
	 * The local broadcast is sent before finish, so any receiver registered for
	 * "finish_input_activity" can close its own screen along with this one.
	 */
	final void finishWithBroadcast(){
		Intent i = new Intent("finish_input_activity");
	    LocalBroadcastManager.getInstance(this).sendBroadcast(i);
		finish();
	}
	
	private void bindMobile(){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile_number", mobileNumber);
		params.put("code", codeInput.getText().toString().trim());
		Networking.get().makeRequst(Request.Method.POST,
				"https://api.example/index.php/Mobile/User/bangMobileNumber",
				new BindingMobileBindListener(this),  params);
	}

	/**
	 * Reads all four fields at the moment of the call, after onClick has checked the code and the
	 * first password.
	 */
	private void resetPassword() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile_number", mobileNumber);
		params.put("code", codeInput.getText().toString().trim());
		params.put("password", passwordInput.getText().toString().trim());
		params.put("repeat_password",  repeatPasswordInput.getText().toString().trim());
		Networking.get().makeRequst(Request.Method.POST,
				"https://api.example/index.php/Mobile/User/forgetPassword",
				new BindingMobileChangePasswordListener(this),  params);
	}

	/**
	 * Adds fixed app_id and device_type values and a device ID from Utils to the registration
	 * fields.
	 */
	private void registerMobile() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("code", codeInput.getText().toString().trim());
		params.put("mobile_number", mobileNumber);
		params.put("password", passwordInput.getText().toString().trim());
		params.put("repeat_password", repeatPasswordInput.getText().toString().trim());
		params.put("app_id","1");
		params.put("device_type", "1");
		params.put("device_id", Utils.getDeviceUniqueID());
		Networking.get().makeRequst(Request.Method.POST,
				"https://api.example/index.php/Mobile/User/mobileRegister",
				new BindingMobileRegisterListener(this),  params);
	}
	/**
	 * Created while the activity is being built, so it is tied to the main thread's looper.
	 */
	Handler handler = new Handler();
	
	//重新发送验证码的倒计时
	Runnable countdownRunnable=new BindingMobileCountdownTask(this);
	/**
	 * Shows the dialog first and then sets the icon, the empty title, the message and the button.
	 * The key is passed to the button listener so the click handler can tell which prompt was
	 * answered.
	 */
	protected void dialog(final String key, String text) {
		alertDialog = new MobileAlertDialog(this);
		alertDialog.show();
		alertDialog.seticonId(R.drawable.dialog_icon_binding_mobile); 
		alertDialog.setCustomTitle(""); 
		alertDialog.setMessage(text,0,0);
	
		alertDialog.setNegtiveButton("确定",new BindingMobileDialogClickListener(this,key));
	}
	/**
	 * Returns true only for 6 to 24 ASCII letters or digits. For example, "abc12" fails the length
	 * check, and "abc!123" fails the pattern and shows both a toast and a dialog. Every failure
	 * shows feedback and returns false.
	 */
	public boolean checkPassword(String password) {
			boolean f=false;
			if (TextUtils.isEmpty(password)) {
				MobileAndCodeDialog dialog = new MobileAndCodeDialog(this);
				dialog.show();
				dialog.setTitle("密码不能为空");
			} else if (password.matches("^[0-9a-zA-Z]+$")) {
				if (password.length() > 24) {
					MobileAndCodeDialog dialog = new MobileAndCodeDialog(this);
					dialog.show();
					dialog.setTitle("密码长度不能超过24位");
				} else if (password.length() < 6) {
					MobileAndCodeDialog dialog = new MobileAndCodeDialog(this);
					dialog.show();
					dialog.setTitle("密码长度不能少于6位");
				}else{
					f=true;
				}
			} else {
				Toast.makeText(getApplicationContext(),getString(R.string.toast_password),Toast.LENGTH_LONG).show();
				MobileAndCodeDialog dialog = new MobileAndCodeDialog(this);
				dialog.show();
				dialog.setTitle(getString(R.string.toast_password));
			}
			return f;
		}
		/**
		 * Every path that closes the screen, including finishWithBroadcast, comes through here and
		 * so plays the close animation.
		 */
		@Override
		public void finish() {
			super.finish();
			overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
		}
}
