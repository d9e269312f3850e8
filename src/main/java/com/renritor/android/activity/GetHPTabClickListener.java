/*
 * Tab handler for the GetHP screen: tab 0 hides the container and loads the activity's url into
 * the web view, tab 2 shows the container and checks item 2, tab 1 does nothing.
 */
package com.renritor.android.activity;

import android.view.View;
import android.webkit.WebView;

import com.renritor.android.ui.GetHPView;

class GetHPTabClickListener implements GetHPView.OnTabClickListener {

	final GetHPActivity activity;

	GetHPTabClickListener(GetHPActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTab1Click(View v) {
	}

	@Override
	public void onTab2Click(View v) {
		activity.container.setVisibility(View.VISIBLE);
		activity.webView.setVisibility(View.GONE);
		activity.setCheckedItem(2);
	}

	@Override
	public void onTab0Click(View v) {
		activity.container.setVisibility(View.GONE);
		activity.webView.setVisibility(View.VISIBLE);
		// Both the wrapper and its inner web view are made visible before loading.
		activity.webView.getRefreshableView().setVisibility(View.VISIBLE);
		activity.webView.getRefreshableView().loadUrl(activity.url);
	}

}
