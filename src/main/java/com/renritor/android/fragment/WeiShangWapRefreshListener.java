package com.renritor.android.fragment;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WeiShangWapRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final SimpleWeiShangWapListFragment fragment;

    WeiShangWapRefreshListener(SimpleWeiShangWapListFragment simpleweishangwaplistfragment) {
        fragment = simpleweishangwaplistfragment;
    }

    public void onRefresh(PullToRefreshBase pulltorefreshbase) {
        ((WebView) pulltorefreshbase.getRefreshableView()).reload();
    }
}
