/*
 * Pull-to-refresh callbacks for the record goods list: pulling down calls the fragment's refresh,
 * and pulling up sends message 0x00 to refreshHandler, the code on which RecordGoodsLoadHandler
 * calls onFinishLoadData.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecordGoodsPullRefreshListener implements PullToRefreshBase.OnRefreshListener2{

    final RecordGoodsListFragment fragment;

    RecordGoodsPullRefreshListener(RecordGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        fragment.refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        fragment.refreshHandler.sendEmptyMessage(0x00);
    }
}
