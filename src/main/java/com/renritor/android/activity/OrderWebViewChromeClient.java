/*
 * Drives OrderWebViewActivity's progress bar from WebView load progress, showing it while a page
 * loads and hiding it once the page completes.
 */
package com.renritor.android.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class OrderWebViewChromeClient extends WebChromeClient {
    final OrderWebViewActivity activity;

    OrderWebViewChromeClient(OrderWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        // Shows the bar again if an earlier completed load hid it; e.g. progress 30 after a
        // finished page makes it visible before the bar is set to 30.
        if (newProgress < 100 && activity.progressBar.getVisibility() == ProgressBar.GONE) {
            activity.progressBar.setVisibility(ProgressBar.VISIBLE);
        }
        activity.progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            activity.progressBar.setVisibility(ProgressBar.GONE);
            String s = activity.webView.getUrl();
            System.out.println("url2 = " + s);
        }
    }
}
