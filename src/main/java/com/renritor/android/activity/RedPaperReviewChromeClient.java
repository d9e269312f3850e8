/*
 * Watches page load progress in the review WebView. At 100 percent it hides loadingView and clears
 * isLoading; RedPaperShareListener reads isLoading to pick its toast when no share data exists.
 */
package com.renritor.android.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class RedPaperReviewChromeClient extends WebChromeClient {

	final RedPaperReviewActivity activity;

	RedPaperReviewChromeClient(RedPaperReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			activity.loadingView.setVisibility(View.GONE);
			activity.isLoading = false;
		}
		super.onProgressChanged(view, newProgress);
	}
}
