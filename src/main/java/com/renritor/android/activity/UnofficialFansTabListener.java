/*
 * Switches the fans screen among three tabs, each setting the title text and a checked item. Tabs
 * 0 and 2 show the fragment container and hide the web view. Tab 1 hides the root layout and the
 * fragment container and loads the menu's sybz_url into the web view.
 */
package com.renritor.android.activity;

import android.view.View;
import android.webkit.WebView;

import com.renritor.android.ui.RedPaperActivityView;

class UnofficialFansTabListener implements RedPaperActivityView.OnTabClickListener {

	final UnoficialAddFansActivity activity;
	
	UnofficialFansTabListener(UnoficialAddFansActivity _a){
		activity = _a;
	}
	
	@Override
	public void onTab2Click(View v) {
		activity.titleText.setText("我发布的活动");
		// Tab numbers and checked-item numbers differ: tab 0 checks item 1, tab 2 checks item 2,
		// and tab 1 checks item 3.
		activity.setCheckedItem(2);
		activity.contentWebView.setVisibility(View.GONE);
		activity.fragmentContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onTab1Click(View v) {
		activity.publishButton.setVisibility(View.GONE);
		activity.titleText.setText("活动说明");
		activity.setCheckedItem(3);
		activity.rootLayout.setVisibility(View.GONE);
		activity.contentWebView.getRefreshableView().loadUrl(activity.menuData.sybz_url);
		activity.contentWebView.setVisibility(View.VISIBLE);
		activity.fragmentContainer.setVisibility(View.GONE);
	}

	@Override
	public void onTab0Click(View v) {
		activity.titleText.setText("全部活动");
		activity.publishButton.setVisibility(View.GONE);
		activity.setCheckedItem(1);
		activity.contentWebView.setVisibility(View.GONE);
		activity.fragmentContainer.setVisibility(View.VISIBLE);
	}
	
}
