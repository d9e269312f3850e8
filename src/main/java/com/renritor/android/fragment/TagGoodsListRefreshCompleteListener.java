/*
 * Lets the list be pulled down without reloading: that pull is ended at once with
 * onRefreshComplete on mList, while pulling up still calls loadMore for further goods.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * 下拉直接结束刷新，上拉加载更多
 */
class TagGoodsListRefreshCompleteListener implements OnRefreshListener2 {

    TagGoodsListRefreshCompleteListener(BaseTagGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        fragment.mList.onRefreshComplete();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        fragment.loadMore();
    }

    final BaseTagGoodsListFragment fragment;
}
