/*
 * Collects a mobile number and, after a local format check, sends it to the server in a way chosen
 * by the "fromWhere" extra. "zhuce" and "forgetpassword" both run an existence check as a GET
 * request, while "bangding" posts a bind request. Each request's outcome goes to a listener object
 * built around this activity. A local broadcast receiver is registered in onCreate and removed in
 * onDestroy, so it is live only while the activity exists.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.Utils;
import com.renritor.android.network.Networking;
import com.renritor.android.ui.TitleView;
import com.renritor.android.view.MobileAndCodeDialog;

import java.util.HashMap;

public class InputMobileActivity extends BaseActivity implements View.OnClickListener {
	private Button submitButton;
	private TitleView titleView9;
	private TextView titleTextView;
	String type;
	EditText mobileInput;
	/**
	 * Registered in onCreate for the "finish_input_activity" action and unregistered in onDestroy.
	 */
	private BroadcastReceiver finishReceiver = new FinishInputReceiver(this);
	String fromWhere;
	/**
	 * Stores param as "fromWhere" and param1 as "type". The context must be an Activity, because
	 * it is cast to one to set the enter animation.
	 */
	public static void startActivity(Context context, String param,String param1){
		Intent intent = new Intent(context, InputMobileActivity.class);
		intent.putExtra("fromWhere", param);
		intent.putExtra("type", param1);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.activity_in_from_left,R.anim.activity_out_to_left);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_mobile_bind);
		Intent intent = getIntent();
		IntentFilter filter = new IntentFilter();
		filter.addAction("finish_input_activity");
		LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, filter);
		// fromWhere must be supplied, since equals is called on it below and in onClick.
		fromWhere = intent.getStringExtra("fromWhere");
		type = intent.getStringExtra("type");
		titleView9 = (TitleView)findViewById(R.id.title);
		TextView rightTextView = (TextView)titleView9.getRightView();
		titleTextView = titleView9.getTitle();
		if (fromWhere.equals("zhuce")) {
			titleTextView.setText("注册");
		}else {
			titleTextView.setText("请输入手机号码");
		}
		rightTextView.setVisibility(View.GONE);
		mobileInput = (EditText)findViewById(R.id.select_mobile_bind_mobile_edittext);
		submitButton = (Button)findViewById(R.id.select_mobile_bind_submit_button);
		submitButton.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {
		// If the number fails the check, a dialog is shown and no request is made.
		if (!Utils.checkMobile(getApplicationContext(), mobileInput.getText().toString())) {
			MobileAndCodeDialog dialog = new MobileAndCodeDialog(this);
			dialog.show();
			dialog.setTitle("请输入正确的手机号");
		}else {
			if (fromWhere.equals("zhuce")) {
				checkMobileExists(mobileInput.getText().toString());
			}else if (fromWhere.equals("bangding")) {
				bindMobileNumber(mobileInput.getText().toString());
			} else if (fromWhere.equals("forgetpassword")){
				checkMobileExists(mobileInput.getText().toString());
			}
		}
	}

	private void bindMobileNumber(String mobileNumber) {
		String url = "http://shop.example/index.php/Mobile/User/bangMobileNumber";
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("mobile_number", mobileNumber);
		params.put("code", "000000");
		// 1 = POST request
		Networking.get().makeRequst(1, url, new MobileBindResponseListener(this), params);
	}





	/**
	 * The mobile parameter is appended to the URL by Utils.splitParamsWithUrlToInterface, and the
	 * same map is still passed to makeRequst.
	 */
	private void checkMobileExists(String mobileNumber){
		String url = "http://shop.example/index.php/Mobile/User/checkMobileIsExist";
		HashMap<String,String> params = new HashMap<String, String>();
		params.put("mobile",mobileNumber);
		url = Utils.splitParamsWithUrlToInterface(url, params);
		// 0 = GET request
		Networking.get().makeRequst(0, url, new MobileCheckResponseListener(this), params);
	}



	/**
	 * Overrides finish so that every exit path plays the same exit animation.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_in_from_left_less,R.anim.activity_out_to_left_more);
	}

	Handler handler = new InputMobileHandler(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
	}
}
