package com.renritor.android.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BaseRedPaperFragment$2 extends WebViewClient {
	final BaseRedPaperFragment fragment;

	BaseRedPaperFragment$2(BaseRedPaperFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String url) {
		webview.loadUrl(url);
		return true;
	}
}
