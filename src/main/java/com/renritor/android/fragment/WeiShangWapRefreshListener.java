/*
 * Reloads the embedded web page when the user pulls to refresh; the refreshable view must be a
 * WebView or the cast throws. WeiShangWapChromeClient ends the refresh animation once a page
 * reaches 100 progress.
 */
package com.renritor.android.fragment;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WeiShangWapRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final SimpleWeiShangWapListFragment fragment;

    WeiShangWapRefreshListener(SimpleWeiShangWapListFragment simpleWeiShangWapListFragment) {
        fragment = simpleWeiShangWapListFragment;
    }

    public void onRefresh(PullToRefreshBase pullToRefreshBase) {
        ((WebView) pullToRefreshBase.getRefreshableView()).reload();
    }
}
