/*
 * Configures the WebView inside the pull-to-refresh wrapper. Caching is turned off and the cache
 * cleared, the wide viewport and overview mode are enabled, and a fixed suffix is added to the
 * user agent. JavaScript is turned on, rendering is set to software, and the given bridge object
 * is exposed to page scripts as "qgzsAndroid". One overload takes the activity's bridge class and
 * the other the fragment's.
 */
package com.renritor.android.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.renritor.android.app.WebActivity;
import com.renritor.android.app.WebFragment;

public class MyWebView extends PullToRefreshWebView {

	public MyWebView(Context context) {
		super(context);
	}

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initSettings(WebActivity.qgzsAndroidClass object) {
		final WebSettings webSettings = getRefreshableView().getSettings();
		// Read before changing the agent, so the suffix is appended to whatever agent is currently
		// set.
		String orginalUserAgent = webSettings.getUserAgentString();
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		getRefreshableView().clearCache(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUserAgentString(orginalUserAgent + "/android_qgzs_0.0.2");
		webSettings.setJavaScriptEnabled(true);
		getRefreshableView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		getRefreshableView().addJavascriptInterface(object, "qgzsAndroid");
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void initSettings(WebFragment.qgzsAndroidClass object) {
		final WebSettings webSettings = getRefreshableView().getSettings();
		String orginalUserAgent = webSettings.getUserAgentString();
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		getRefreshableView().clearCache(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		getRefreshableView().setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		webSettings.setUserAgentString(orginalUserAgent + "/android_qgzs_0.0.2");
		webSettings.setJavaScriptEnabled(true);
		getRefreshableView().addJavascriptInterface(object, "qgzsAndroid");
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// another app.
		getRefreshableView().setWebViewClient(new WebViewClient());
	}
	
}
