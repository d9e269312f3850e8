/*
 * Pull-to-refresh handler for a web page: each pull reloads the WebView wrapped by the refreshing
 * view.
 */
package com.renritor.android.activity;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class WeiqunAddFansRefreshListener implements OnRefreshListener {
    final WeiqunAddFansActivity activity;

    WeiqunAddFansRefreshListener(WeiqunAddFansActivity activity) {
        this.activity = activity;
    }

    /**
     * The cast requires the refreshable view to be a WebView; the stored activity field is not
     * read by this method.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        ((WebView) refreshView.getRefreshableView()).reload();
    }
}
