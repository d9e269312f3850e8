/*
 * Opens a given URL in an in-app WebView with zoom, JavaScript, DOM storage and database storage
 * enabled, and a back button that closes the screen. startActivity works from any Context. Links
 * tapped inside the page load in the same WebView, and ExternalLinksChromeClient receives the
 * Chrome callbacks.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;

public class ExternalLinksActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private TextView titleView7;

	private String url;
	private WebView webView;
	private String title;
	RelativeLayout rootLayout;

	public static void startActivity(Context context, String url, String title) {

		Intent intent = new Intent(context, ExternalLinksActivity.class);
		// A non-Activity context, such as an application or service context, has no task to start
		// into, so NEW_TASK is required; the open animation is applied only when an Activity
		// started the screen.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		context.startActivity(intent);
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.external_links_v2);
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");

		backButton = (ImageView) findViewById(R.id.external_links_back_button);
		titleView7 = (TextView) findViewById(R.id.external_links_title_text);
		webView = (WebView) findViewById(R.id.webview);

		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);

		backButton.setOnClickListener(this);

		WebSettings settings = webView.getSettings();
		settings.setBuiltInZoomControls(true);// 设置出现缩放工具
		settings.setSupportZoom(true);
		// 设置支持JavaScript脚本
		settings.setJavaScriptEnabled(true);
		settings.setLightTouchEnabled(true);
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		// Pages that do not declare their encoding are read as UTF-8.
		settings.setDefaultTextEncodingName("utf-8");
		// Loading the URL itself and returning true keeps every link navigation inside this
		// WebView instead of handing it to an outside browser.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new ExternalLinksChromeClient(this));

		webView.setHorizontalScrollBarEnabled(true);
		webView.setHorizontalScrollbarOverlay(true);// 滚动条叠加

		// 设置显示垂直滚动条
		webView.setVerticalScrollBarEnabled(true);
		webView.setVerticalScrollbarOverlay(true);
		webView.requestFocus();

		webView.loadUrl(url);

	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
	}

	@Override
	public void onClick(View v) {
		// Any clicked view finishes the screen; only backButton is registered with this listener.
		finish();
	}

}
