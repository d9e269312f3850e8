/*
 * Drives the web activity's progress bar from page load progress: the bar is shown while progress
 * is below 100 and hidden when progress reaches 100.
 */
package com.renritor.android.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressChromeClient extends WebChromeClient{

	final SimpleOrignalWebActivity activity;
	
	WebProgressChromeClient(SimpleOrignalWebActivity _a){
		activity = _a;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		
		// A new load after 100 reports values below 100, which brings the hidden bar back.
		if(newProgress < 100 && activity.progressBar.getVisibility() == View.GONE){
			activity.progressBar.setVisibility(View.VISIBLE);
		}
		
		activity.progressBar.setProgress(newProgress);
		
		if(newProgress == 100){
			activity.progressBar.setVisibility(View.GONE);
		}
	}
}
