/*
 * Shows a single web page with the given title in a WebView with JavaScript enabled, and the
 * loading bar hidden. Two static launchers exist. One takes the url and title directly. The other
 * reads them from a JSON link object and can open any screen class that reads the same "url" and
 * "title" extras.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renritor.android.R;
import com.renritor.android.app.BaseActivity;
import com.renritor.android.ui.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 只显示一个网页（说明页、领券页）
 */
public class SimpleWebViewActivity extends BaseActivity {

	public static void startActivity(Context context, String url, String title) {
		Intent intent = new Intent(context, SimpleWebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	/**
	 * Malformed JSON is logged and nothing is started. A missing "url" or "title" key becomes an
	 * empty string through optString. A non-null title argument takes priority over the JSON
	 * title.
	 */
	static void startDetail(Context context, Class screen, String json, String title) {
		JSONObject link;
		try {
			link = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		Intent intent = new Intent(context, screen);
		intent.putExtra("url", link.optString("url"));
		intent.putExtra("title", title != null ? title : link.optString("title"));
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_simple_web);
		TitleView titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitleText(getIntent().getStringExtra("title"));
		titleView.getRightView().setVisibility(View.GONE);
		findViewById(R.id.loading_progress).setVisibility(View.GONE);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		// The chrome client is given this activity so it can report back to it.
		webView.setWebChromeClient(new SimpleWebChromeClient(this));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
