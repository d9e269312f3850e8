/*
 * WebChromeClient bound to an ArticleDetailActivity. Its only override forwards progress changes
 * to the base class, so page progress never reaches the activity.
 */
package com.renritor.android.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ArticleDetailChromeClient extends WebChromeClient {

    final ArticleDetailActivity activity;

    ArticleDetailChromeClient(ArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

}
