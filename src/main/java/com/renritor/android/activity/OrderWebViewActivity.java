/*
 * Shows the web page whose URL comes in the launch intent, titled from the name and type extras.
 * The client logs each requested URL and posts message 1 to handler when one contains the login
 * host. showHint puts text in a full-width popup below the title, and any touch on the screen
 * dismisses it through dispatchTouchEvent.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.ui.TitleView;

public class OrderWebViewActivity extends BaseActivity {
	private TitleView titleView;

	private PopupWindow hintPopup;

	private TextView hintText;
	ProgressBar progressBar;
	private String url = "";
	String type = "";
	String name = "";

	boolean finished = false;

	/**
	 * Created during construction on the main thread, so its messages are handled there;
	 * shouldInterceptRequest posts to it instead of touching views itself.
	 */
	Handler handler = new OrderWebViewHintHandler(this);
	WebView webView;

	/**
	 * The caller must be an Activity, since the transition is applied by casting context. The url,
	 * name and type extras are read back in onCreate.
	 */
	public static void startActivity(Context context, String url, String name, String type) {
		Intent intent = new Intent();
		intent.putExtra("url", url);
		intent.putExtra("name", name);
		intent.putExtra("type", type);
		intent.setClass(context, OrderWebViewActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_web_view);


		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		name = intent.getStringExtra("name");
		type = intent.getStringExtra("type");




		webView = (WebView) findViewById(R.id.web_view);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		titleView = (TitleView) findViewById(R.id.title_view);
		// The title is the fixed prefix followed by name and then type, for example an entry name
		// plus the label passed from MyTryActivity.
		titleView.setTitleText("我的" + name + type);
		titleView.hideRight();

		WebSettings webSettings = webView.getSettings();

		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLightTouchEnabled(true);
		//启用数据库
		webSettings.setDatabaseEnabled(true);

		webSettings.setDomStorageEnabled(true);

		webView.setHorizontalScrollBarEnabled(true);
		webView.setHorizontalScrollbarOverlay(true);
		webView.setVerticalScrollBarEnabled(true);
		webView.setVerticalScrollbarOverlay(true);

		webView.requestFocus();
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				System.out.println("shouldInterceptRequest.url = " + url);
				// 遇到登录页时显示提示
				if (url.contains("login.m.taobao.com")) {
					handler.sendEmptyMessage(1);
				}
				return super.shouldInterceptRequest(view, url);
			}
		});
		webView.setWebChromeClient(new OrderWebViewChromeClient(this));
		webView.loadUrl(url);

		// Built after loadUrl but still inside onCreate. Messages to handler are not processed
		// until onCreate returns, so the popup exists before any hint can be shown.
		initHintView();

	}

	/**
	 * Only builds the popup; it is not shown here. If this fails with BadTokenException, hintPopup
	 * stays null and showHint does nothing.
	 */
	private void initHintView() {
		// 提示
		try {
			hintText = new TextView(this);
			hintText.setBackgroundResource(R.drawable.bg_onboarding_hint_webview);
			hintText.setTextColor(Color.WHITE);
			hintText.setTextSize(16);
			hintText.setGravity(Gravity.CENTER);
			hintPopup = new PopupWindow(hintText, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			hintPopup.setAnimationStyle(R.style.OnBoardingHintPopupWindow);
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void showHint(String hintStr) {
		try {
			if (hintPopup != null) {
				hintText.setText(hintStr);
				hintPopup.showAsDropDown(titleView);
			}
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dissmissHint() {
		if (hintPopup != null && hintPopup.isShowing()) {
			hintPopup.dismiss();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		dissmissHint();
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void finish() {

		super.finish();
		overridePendingTransition(R.anim.back_in, R.anim.back_out);
	}


}
