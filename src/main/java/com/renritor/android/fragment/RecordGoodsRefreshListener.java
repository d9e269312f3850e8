/*
 * Pull-to-refresh callbacks like RecordGoodsPullRefreshListener: pulling down calls refresh and
 * prints a trace line, and pulling up sends message 0x00 to the fragment's refreshHandler.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecordGoodsRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

    final RecordGoodsListFragment fragment;

    RecordGoodsRefreshListener(RecordGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        fragment.refresh();
        System.out.println("onPullDownToRefresh---------");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        fragment.refreshHandler.sendEmptyMessage(0x00);
    }
}
