/*
 * Keeps every link tapped in BaseRedPaperFragment's web view inside that same view by loading it
 * there and reporting the URL as handled.
 */
package com.renritor.android.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class RedPaperWebViewClient extends WebViewClient {
	final BaseRedPaperFragment fragment;

	RedPaperWebViewClient(BaseRedPaperFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		webView.loadUrl(url);
		return true;
	}
}
