/*
 * Shows a title bar and a WebView that loads one fixed page. finish plays the closing animation,
 * so every way of closing this screen gets it.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.renritor.android.R;
import com.renritor.android.R.anim;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.ui.TitleView;

public class JoinUsActivity extends BaseActivity {

	private TitleView titleView;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_join_us);
		initView();

	}

	public void initView() {

		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitleText("加入我们");
		titleView.hideRight();
		// Title events go to a JoinUsTitleListener that is given this activity.
		titleView.setOnTitleEventListener(new JoinUsTitleListener(this));
		webView = ((WebView) findViewById(R.id.wv_joinus));

		// The page loads once during setup.
		webView.loadUrl("http://m.example/hr.html");

	}

	public static void startActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, JoinUsActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(anim.scale_in, anim.scale_out);
	}

	/**
	 * The transition is set right after super.finish, so it applies to this closing screen.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(anim.scale_out_small, anim.slide_back_out);
	}

}
