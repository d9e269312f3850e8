/*
 * Shows one web page for a WeishangMenuData entry under the fixed title "加粉原理", with a tab bar and
 * a back button. startActivity wraps the data in a Bundle and onCreate unwraps it, then loads its
 * jfyl_url into a JavaScript-enabled WebView. Tab clicks go to EventAddFansTabListener, and back
 * finishes with the close animation.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.data.WeishangMenuData;
import com.renritor.android.ui.EventAddFansView;

public class EventAddFansActivity extends BaseActivity
		implements View.OnClickListener {

	private ImageView backButton;

	TextView titleView6;

	WebView webView;

	private EventAddFansView tabView;

	WeishangMenuData menuData;

	/**
	 * The data travels in a nested Bundle, so the reader must call getBundleExtra("datas") and
	 * then read "data", not a direct extra.
	 */
	public static void startActivity(Activity context, WeishangMenuData data) {
		Intent intent = new Intent(context, EventAddFansActivity.class);
		Bundle bb = new Bundle();
		bb.putSerializable("data", data);
		intent.putExtra("datas", bb);
		context.startActivity(intent);
		context.overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_fans_nav_v2);

		// menuData is used below without a null check, so callers are expected to start this
		// screen through startActivity.
		Bundle bb = getIntent().getBundleExtra("datas");
		if (bb != null) {
			menuData = (WeishangMenuData) bb.getSerializable("data");
		}

		backButton = (ImageView) findViewById(R.id.title_back);
		titleView6 = (TextView) findViewById(R.id.event_add_fans_title_text);

		webView = (WebView) findViewById(R.id.weishang_web6);

		tabView = (EventAddFansView) findViewById(R.id.tab_group);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);

		webView.requestFocus();
		// JavaScript is turned on before the load so the page's scripts run from the first
		// request.
		webView.loadUrl(menuData.jfyl_url);

		titleView6.setText("加粉原理");

		tabView.setTabOnclickListener(new EventAddFansTabListener(this));

		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back button is registered with this listener, so every other id falls to
		// default and does nothing.
		case R.id.title_back: {
			finish();
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
	}
}
