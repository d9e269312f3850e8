/*
 * Watches load progress in the activity's web view and hides the activity's root loading layout
 * once progress reaches 100.
 */
package com.renritor.android.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Hides the loading layout once the page has fully loaded.
 */
class ExternalLinksChromeClient extends WebChromeClient {
    final ExternalLinksActivity activity;

    ExternalLinksChromeClient(ExternalLinksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Only the exact value 100 hides the layout. Progress of 99 or less leaves it visible, and
        // nothing here shows it again.
        if (newProgress == 100)
            activity.rootLayout.setVisibility(View.GONE);
    }
}
