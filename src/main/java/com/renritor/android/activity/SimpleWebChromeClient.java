/*
 * Chrome client for SimpleWebViewActivity that adds nothing: its progress override only calls the
 * base WebChromeClient, and the stored activity is unused.
 */
package com.renritor.android.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SimpleWebChromeClient extends WebChromeClient{

	final SimpleWebViewActivity activity;
	
	SimpleWebChromeClient(SimpleWebViewActivity _a){
		activity = _a;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}

}
