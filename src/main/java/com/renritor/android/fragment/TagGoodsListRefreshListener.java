/*
 * Connects the list's pull gestures to the fragment: pulling down calls refresh and pulling up
 * calls loadMore, with nothing kept here but the fragment reference.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * 下上拉刷新
 */
class TagGoodsListRefreshListener implements OnRefreshListener2 {

    TagGoodsListRefreshListener(BaseTagGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        fragment.refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        fragment.loadMore();
    }

    final BaseTagGoodsListFragment fragment;
}
