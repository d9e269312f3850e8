/*
 * Hides WeixinWapActivity's contentLayout once a page reports full progress.
 */
package com.renritor.android.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WeixinWapChromeClient extends WebChromeClient {
    final WeixinWapActivity activity;

    WeixinWapChromeClient(WeixinWapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // Intermediate progress values leave the layout as it is; the base class is still notified
        // of every update.
        if (progress == 100) {
            activity.contentLayout.setVisibility(View.GONE);
        }
        super.onProgressChanged(view, progress);
    }
}
