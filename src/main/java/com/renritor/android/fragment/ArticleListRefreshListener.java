/*
 * Sends the two pull gestures of a pull-to-refresh list to BaseArticleListFragment. Pulling down
 * restarts the list through refreshList, and pulling up appends through loadMoreData, the same
 * method the scroll listener calls near the list end.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * 上拉下拉刷新监听器
 */
class ArticleListRefreshListener implements OnRefreshListener2 {
    final BaseArticleListFragment articleFragment;
    ArticleListRefreshListener(BaseArticleListFragment fragment) {
        articleFragment = fragment;
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        articleFragment.refreshList();

    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        articleFragment.loadMoreData();
    }
}
