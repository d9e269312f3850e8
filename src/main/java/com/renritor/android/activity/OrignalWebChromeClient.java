/*
 * Tracks page load progress for OrignalWebActivity and updates the progress bar. While progress is
 * between 10 and 99 it hides the loading view. On completion it may hide the content bar and pull
 * the page HTML through JavaScript.
 */
package com.renritor.android.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

class OrignalWebChromeClient extends WebChromeClient {
    final OrignalWebActivity activity;

    OrignalWebChromeClient(OrignalWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

        if (newProgress < 100
                && activity.progressBar.getVisibility() == ProgressBar.GONE) {
            activity.progressBar.setVisibility(ProgressBar.VISIBLE);
        }
        activity.progressBar.setProgress(newProgress);

        if (newProgress == 100) {
            activity.progressBar.setVisibility(ProgressBar.GONE);
            // With a non-empty originalUrl, hides contentLayout when containsAny finds none of
            // clickHosts in the view's original URL.
            if (!activity.originalUrl.equals("") && !activity.containsAny(view.getOriginalUrl(), activity.clickHosts)) {
                activity.contentLayout.setVisibility(View.GONE);
            }

            // Only pages matching detailUrls send their body HTML to the getHTML method exposed as
            // aliasInHtml.
            if (activity.containsAny(view.getUrl(), activity.detailUrls)) {
                // 通过js接口获取页面HTML数据
                activity.webView.loadUrl("javascript:window.aliasInHtml.getHTML(document.body.innerHTML);");
            }

        } else if (newProgress >= 10) {
            activity.loadingView.setVisibility(View.GONE);
        }
    }
}
