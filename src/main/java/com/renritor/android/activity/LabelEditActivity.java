/*
 * Label editing screen whose mode comes from the "type" extra. If the text contains "setting", it
 * opens category management; if it contains "dele", it shows the delete shade. onCreate registers
 * a local receiver for the "user_all_subscribed" action, and onDestroy unregisters it, so
 * broadcasts are heard only while the screen exists.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;

import com.renritor.android.R;
import com.renritor.android.R.anim;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.ui.LabelLayout;
import com.renritor.android.ui.TitleView;

public class LabelEditActivity extends BaseActivity {

	/**
	 * Static, so one value is shared by all instances and is replaced by each onCreate.
	 */
	static LabelLayout labelLayout;
	private ImageView confirmButton;
	private ImageView backButton;
	private TitleView titleView;
	String type;
	static ProgressDialog progressDialog;

	/**
	 * type must be non-null, because onCreate calls contains on it.
	 */
	public static void startActivity(Activity activity, String type) {
		Intent intent = new Intent(activity, LabelEditActivity.class);
		intent.putExtra("type", type);
		activity.startActivity(intent);
		activity.overridePendingTransition(anim.scale_in, anim.scale_out);
	}

	private BroadcastReceiver subscribedReceiver = new LabelEditUserReceiver(this);

	Handler handler = new LabelEditHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_label_edit);
		type = this.getIntent().getStringExtra("type");
		IntentFilter filterOne = new IntentFilter();
		filterOne.addAction("user_all_subscribed");
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(subscribedReceiver, filterOne);
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.hideBack();
		titleView.hideRight();
		labelLayout = (LabelLayout) findViewById(R.id.labellayout);
		confirmButton = (ImageView) this.findViewById(R.id.iv_confirm1);
		backButton = (ImageView) this.findViewById(R.id.iv_back);
		// The layout is refreshed and the thread is paused for 100 ms before the mode is applied;
		// an interrupt is only printed.
		labelLayout.refresh();
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// A type that contains neither word leaves the default title and layout.
		if (type.contains("setting")) {
			titleView.setTitle(R.string.category_management);
			labelLayout.setSettingStatus();
		} else if (type.contains("dele")) {
			titleView.setTitle(R.string.cancel_category);
			labelLayout.setDeleteShade();
		}
		// Click listeners are attached only after the mode has been applied.
		backButton.setOnClickListener(new LabelEditSubmitClickListener(this));
		confirmButton.setOnClickListener(new LabelEditCloseClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(subscribedReceiver);
	}
}
