/*
 * Shows and edits three account values: the alipay account, alipay name and qq number. Values
 * start from Account. Tapping a row opens PerInfoEditActivity with the row's current text and a
 * flag. The edited text comes back through onActivityResult, keyed by result code, and is written
 * into the matching TextView. initdata then posts the three TextViews' current text behind a
 * progress dialog, with the reply going to ZhFubaoResponseListener.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.data.Account;
import com.renritor.android.network.Networking;
import com.renritor.android.ui.TitleView;

import java.util.HashMap;
import java.util.Map;

public class ZhFubaoActivity extends Activity implements OnClickListener {
	private RelativeLayout qqLayout;
	private RelativeLayout nameLayout;
	private RelativeLayout alipayLayout;

	TextView qqText, nameText, alipayText;
	private TitleView titleView;
	private View rightView;
	ProgressDialog progressDialog;

	/**
	 * Built when the activity is constructed, holding a reference back to this activity.
	 */
	Handler handler = new ZhFubaoResultHandler(this);
	/**
	 * Snapshots of the stored account values, taken in loadAccountInfo. Later edits change the
	 * TextViews, not these fields.
	 */
	String qqNumber, alipayName, alipayAccount;

	/**
	 * The cast requires an Activity context. Any other Context throws ClassCastException after the
	 * new screen has already been started.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ZhFubaoActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zh_fubao_activity);
		// initViews must run first because loadAccountInfo and bindClickListeners use the views it
		// looks up.
		initViews();
		loadAccountInfo();
		bindClickListeners();

	}

	/**
	 * A null or empty stored value leaves the text defined by the layout in place.
	 */
	private void loadAccountInfo() {
		alipayAccount = Account.get().getAlipay_account();
		alipayName = Account.get().getAlipay_name();
		qqNumber = Account.get().getQq_number();
		if (alipayAccount != null && !alipayAccount.equals("")) {
			alipayText.setText(alipayAccount);
		}
		if (alipayName != null && !alipayName.equals("")) {
			nameText.setText(alipayName);
		}
		if (qqNumber != null && !qqNumber.equals("")) {
			qqText.setText(qqNumber);
		}
	}

	private void bindClickListeners() {
		alipayLayout.setOnClickListener(this);
		nameLayout.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
	}

	private void initViews() {
		qqLayout = (RelativeLayout) findViewById(R.id.qq_layout);
		qqText = (TextView) findViewById(R.id.qq_text);
		nameLayout = (RelativeLayout) findViewById(R.id.name_layout);
		nameText = (TextView) findViewById(R.id.name_text);
		alipayLayout = (RelativeLayout) findViewById(R.id.alipay_layout);
		alipayText = (TextView) findViewById(R.id.alipay_text);
		titleView = (TitleView) findViewById(R.id.title_view);
		titleView.setTitleText("关联支付宝");
		rightView = titleView.getRightView();
		// The title bar's right view has its own listener. Taps on the three rows go to onClick
		// below.
		rightView.setOnClickListener(new ZhFubaoClickListener(this));
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		Bundle mBundle;
		// Each row sends its current text and a flag to PerInfoEditActivity: qq row 5, name row 4,
		// alipay row 3, all with request code 0. The answer arrives in onActivityResult.
		switch (v.getId()) {

		case R.id.qq_layout:
			intent = new Intent(this, PerInfoEditActivity.class);
			mBundle = new Bundle();
			mBundle.putString("content", qqText.getText().toString());
			mBundle.putString("flag", "5");
			intent.putExtras(mBundle);
			startActivityForResult(intent, 0);
			break;
		case R.id.name_layout:
			intent = new Intent(this, PerInfoEditActivity.class);
			mBundle = new Bundle();
			mBundle.putString("content", nameText.getText().toString());
			mBundle.putString("flag", "4");
			intent.putExtras(mBundle);
			startActivityForResult(intent, 0);
			break;
		case R.id.alipay_layout:
			intent = new Intent(this, PerInfoEditActivity.class);
			mBundle = new Bundle();
			mBundle.putString("content", alipayText.getText().toString());
			mBundle.putString("flag", "3");
			intent.putExtras(mBundle);
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}

	}

	/**
	 * The values sent are whatever the three TextViews show, including edits not yet stored in
	 * Account. A new ProgressDialog is created on each call, so isShowing is always false at this
	 * check.
	 */
	public void initdata() {
		progressDialog = new ProgressDialog(this);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("alipay_account", alipayText.getText().toString());
		params.put("alipay_name", nameText.getText().toString());
		params.put("qq_number", qqText.getText().toString());
		Networking.get()
				.makeRequst(1, "https://shop.example/index.php/Mobile/Tuan/addUserAlipay",
						new ZhFubaoResponseListener(this),
						params);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bundle b;
		// Result code 2 fills the alipay text, 3 the name and 4 the qq number, each from the
		// "send" extra. The request code is not checked, and a null Intent is ignored.
		if (resultCode == 2) {
			if (data != null) {
				b = data.getExtras();
				String password = b.getString("send");
				alipayText.setText(password);
			}
		} else if (resultCode == 3) {
			if (data != null) {
				b = data.getExtras();
				String password = b.getString("send");
				nameText.setText(password);
			}
		} else if (resultCode == 4) {
			if (data != null) {
				b = data.getExtras();
				String password = b.getString("send");
				qqText.setText(password);
			}
		}
	}
}
