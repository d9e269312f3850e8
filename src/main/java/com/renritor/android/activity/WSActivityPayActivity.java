/*
 * Confirmation screen for a WSActivity built by WSActivityEditActivity, and the place where it is
 * submitted. onCreate needs the "datas" bundle with the serialized activity under "data", as
 * written by startActivity. bindData fills the labels from that activity, the current Account and
 * the red-paper config. Pressing pay shows a non-cancellable progress dialog and posts the
 * creation request. finishActivity broadcasts the close action the edit screen listens for, then
 * finishes.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;
import com.renritor.android.data.RedPaperConfig;
import com.renritor.android.data.RedPaperHelper;
import com.renritor.android.data.WSActivity;
import com.renritor.android.network.Networking;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WSActivityPayActivity extends BaseActivity implements View.OnClickListener {

	Button payButton;
	
	ProgressDialog progressDialog;
	
	private TextView titleText;
	private TextView startTimeText;
	private TextView moneyText;
	private TextView originalPriceText;
	private TextView hongbaoNumText;
	private TextView accountText;
	private TextView accountLabelText;
	private TextView qunText;
	private TextView desc2Text;
	private TextView title2Text;
	private TextView confirmationCodeText;
	
	/**
	 * Set once in onCreate and read by bindData and submitActivity.
	 */
	private WSActivity activity;
	
	Handler handler = new WSActivityPayHandler(this);
	
	/**
	 * Uses the same "datas"/"data" keys that onCreate reads back.
	 */
	public static void startActivity(Activity context, WSActivity activity) {
		Intent intent = new Intent(context, WSActivityPayActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", activity);
		intent.putExtra("datas", bundle);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.fade_scale_in, R.anim.fade_scale_out);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ws_activity_pay);
		
		Bundle bundle = getIntent().getBundleExtra("datas");
		// getBundleExtra returns null when the extra is missing, so this screen must be opened
		// through startActivity.
		activity = (WSActivity) bundle.getSerializable("data");
		
		initHintView();
	}
	
	private void initHintView() {
		payButton = (Button) this.findViewById(R.id.red_paper_pay_btn);
		originalPriceText = (TextView) this.findViewById(R.id.red_paper_original_price_text);
		titleText = (TextView) this.findViewById(R.id.red_paper_title_text);
		startTimeText = (TextView) this.findViewById(R.id.red_paper_start_time_text);
		confirmationCodeText = (TextView) this.findViewById(R.id.red_paper_confirmation_code_text);
		accountText = (TextView) this.findViewById(R.id.red_paper_account_text);
		qunText = (TextView) this.findViewById(R.id.red_paper_qun_text);
		moneyText = (TextView) this.findViewById(R.id.red_paper_money_text);
		hongbaoNumText = (TextView) this.findViewById(R.id.red_paper_hongbao_num_text);
		accountLabelText = (TextView) this.findViewById(R.id.red_paper_account_label_text);
		title2Text = (TextView) this.findViewById(R.id.red_paper_pay_title_2_text);
		desc2Text = (TextView) this.findViewById(R.id.red_paper_pay_desc_2_text);
		
		payButton.setOnClickListener(this);
		// Strikes through the original price text.
		originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		
		
		bindData();
	}
	
	private void bindData() {
		RedPaperConfig config = RedPaperHelper.get(getApplicationContext()).getRedPaperConfig();
		titleText.setText("" + activity.ws_nick_name + "的红包活动");
		SimpleDateFormat formatterDate = new SimpleDateFormat("MM/dd HH:mm");
		// The start is stored as epoch seconds, so it is multiplied by 1000 for Date.
		long start = Long.parseLong(activity.ac_start_time);
		Date date = new Date(start * 1000);
		String startTime = formatterDate.format(date);
		startTimeText.setText(startTime);
		confirmationCodeText.setText(Account.get().getWeishangConfirmationCode());
		qunText.setText(activity.ac_qun);
		moneyText.setText(activity.activity_money);
		hongbaoNumText.setText(activity.hongbao_num);
		
		title2Text.setText(config.title_2);
		desc2Text.setText(config.desc_2);
		// Only "1" and "2" set the label and number; any other type leaves the layout's text in
		// place. The number shown comes from the current Account rather than activity.ws_no.
		if (activity.ws_no_type.equals("1")) {
			accountLabelText.setText("希望加粉的微信号");
			accountText.setText(Account.get().getWx_id());
		} else if (activity.ws_no_type.equals("2")) {
			accountLabelText.setText("希望加粉的QQ号");
			accountText.setText(Account.get().getQQ());
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.red_paper_pay_btn: // 去付钱
			if (Utils.isFastDoubleClick()) {
				return;
			}
			submitActivity();
			break;
		}
	}
	
	private void submitActivity() {
		// The button is disabled before the request and is not re-enabled here.
		payButton.setEnabled(false);
		
		// Cancels a dialog that is still showing before it is replaced, so dialogs do not stack.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		// Same keys as the edit screen's request, except zu_id and ac_id, which a new activity
		// does not have.
		Map<String, String> params = new HashMap<String, String>();
		params.put("ws_nick_name", activity.ws_nick_name);
		params.put("ac_start_time", activity.ac_start_time);
		params.put("ws_no_type", activity.ws_no_type);
		params.put("ws_no", activity.ws_no);
		params.put("ac_qun", activity.ac_qun);
		params.put("total_money", activity.activity_money);
		params.put("hongbao_num", activity.hongbao_num);
		params.put("between_time1", activity.between_time1);
		params.put("between_time2", activity.between_time2);
		
		Networking.get().makeRequst(1, "http://renritor.mobi/index.php/Mobile/WsApp/createActivity", new WSActivityPayListener(this), params);
	} 
	
	/**
	 * Broadcasts "close_red_paper_create_activity", which WSActivityEditActivity registers for,
	 * then finishes with the fade animation.
	 */
	protected void finishActivity() {
		Intent intent = new Intent("close_red_paper_create_activity");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		finish();
	}
}
