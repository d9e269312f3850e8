/*
 * Watches page-load progress in the fragment's web view. When progress reaches 100, it ends the
 * pull-to-refresh animation and then sends message 0 to handler6; lower values only pass through
 * to the base class.
 */
package com.renritor.android.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WeiShangWapChromeClient extends WebChromeClient {
    final SimpleWeiShangWapListFragment fragment;

    WeiShangWapChromeClient(SimpleWeiShangWapListFragment simpleWeiShangWapListFragment) {
        fragment = simpleWeiShangWapListFragment;
    }

    public void onProgressChanged(WebView webview, int i) {
        if (i == 100) {
            fragment.webView.onRefreshComplete();
            fragment.handler6.sendEmptyMessage(0);
        }
        super.onProgressChanged(webview, i);
    }
}
