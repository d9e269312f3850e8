/*
 * Watches page-load progress in WeiqunAddFansActivity's web view.
 */
package com.renritor.android.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WeiqunAddFansChromeClient extends WebChromeClient {

    final WeiqunAddFansActivity activity;

    WeiqunAddFansChromeClient(WeiqunAddFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // When progress reaches 100, it posts code 0 to messageHandler and ends the
        // pull-to-refresh state. Lower values only reach the superclass.
        if (newProgress == 100) {
            activity.messageHandler.sendEmptyMessage(0);
            activity.webView.onRefreshComplete();
        }
    }
}
