/*
 * Pull-to-refresh callbacks for the search screen: both directions reload the hot keywords,
 * passing true to loadHotKeywords for a pull down and false for a pull up.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SearchPullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final SearchFragment fragment;

    SearchPullRefreshListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        fragment.loadHotKeywords(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        fragment.loadHotKeywords(false);
    }
}
