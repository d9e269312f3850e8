/*
 * Runs the email sign-up screen, with QQ and Weibo logins as other ways in. Each button first
 * checks for a network connection. A local broadcast receiver is registered in onCreate for login,
 * user-data-update and sign-account events, and it is unregistered in onDestroy. Results from the
 * social login screens are passed to both SNS wrappers.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.BaseFragmentActivity;
import com.renritor.android.data.Account;
import com.renritor.android.network.NetWorkHelper;
import com.renritor.android.sns.TencentWrapper;
import com.renritor.android.sns.WeiboWrapper;
import com.renritor.android.ui.TitleView;

import java.util.HashMap;

/**
 * 邮箱注册；注册成功后把邮箱和密码交回登录页（resultCode 30）
 */
public class SignAcitivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Holds this same activity, set in onCreate, so helper objects can reach it through a plain
	 * field.
	 */
	Activity activity;
	EditText emailEdit;
	EditText passwordEdit;
	private BroadcastReceiver signReceiver = new SignReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);
		activity = this;
		TitleView titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitleText("注册");
		titleView.getRightView().setVisibility(View.GONE);
		findViewById(R.id.sign_scrollview).setOnTouchListener(new SignTouchListener(this));
		emailEdit = (EditText) findViewById(R.id.sign_email);
		passwordEdit = (EditText) findViewById(R.id.sign_password);
		findViewById(R.id.sign_button).setOnClickListener(this);
		findViewById(R.id.qq).setOnClickListener(this);
		findViewById(R.id.sina).setOnClickListener(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("user_login");
		filter.addAction("user_data_update");
		filter.addAction("signAccount");
		LocalBroadcastManager.getInstance(this).registerReceiver(signReceiver, filter);
	}

	/**
	 * Closes the screen only when the account is now logged in; otherwise it does nothing.
	 */
	final void setUserLoginInfo() {
		if (Account.get().isLogined()) {
			finish();
		}
	}

	/**
	 * Hides the soft keyboard for the window that holds the given view.
	 */
	public void hideinputmethod(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sign_button:
			if (hasNetwork()) {
				sign();
			}
			break;
		case R.id.qq:
			if (hasNetwork()) {
				Account.get().loginQQ(this, new SignTencentAuthListener(this), null, null, 0, null, 0);
			}
			break;
		case R.id.sina:
			if (hasNetwork()) {
				Account.get().loginSina(this, new SignWeiboAuthListener(this), null, null, 0, null, 0);
			}
			break;
		}
	}

	/**
	 * Shows a network-error toast and returns false when there is no connection, so callers simply
	 * skip their action.
	 */
	private boolean hasNetwork() {
		if (!NetWorkHelper.IsHaveInternet(this)) {
			Toast.makeText(this, R.string.error_network, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private void sign() {
		String email = emailEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		if (!email.matches("^([a-z0-9A-Z]+[-_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {
			Toast.makeText(this, "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
			return;
		}
		// The password must be at least six ASCII letters or digits. For example "abc12" fails
		// with five characters and "abc123" passes.
		if (!password.matches("^[0-9a-zA-Z]{6,}$")) {
			Toast.makeText(this, R.string.activity_reg_password_tip, Toast.LENGTH_SHORT).show();
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("email", email);
		params.put("password", password);
		Account.get().signAccount(this, params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both wrappers get every result, so whichever login flow started the request can finish
		// it.
		WeiboWrapper.getInstance(this).authorizeCallBack(requestCode, resultCode, data);
		TencentWrapper.get(this).authorizeCallBack(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so the receiver does not outlive the activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(signReceiver);
		super.onDestroy();
	}
}
