/*
 * Tracks whether the article list is moving and starts paging once the user nears the end of the
 * list.
 */
package com.renritor.android.fragment;

import android.widget.AbsListView;

import com.renritor.android.app.QLog;

class ArticleScrollListener implements AbsListView.OnScrollListener {

    ArticleScrollListener(BaseTuanGouArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // mLoading mirrors the scroll state: true while the list is touched or flinging, false
        // once it comes to rest.
        switch (scrollState) {
            case SCROLL_STATE_IDLE://滑动结束处于空闲状态
                fragment.mLoading = false;
                QLog.LOGD("SCROLL_STATE_IDLE");
                break;
            case SCROLL_STATE_TOUCH_SCROLL://开始滑动
                fragment.mLoading = true;
                QLog.LOGD("SCROLL_STATE_TOUCH_SCROLL");
                break;
            case SCROLL_STATE_FLING://正在滚动
                fragment.mLoading = true;
                QLog.LOGD("SCROLL_STATE_FLING");
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // Loads more when at least one article exists, the last visible row is within four of the
        // end, mFirstLoad is true and no pull refresh runs; e.g. first 10 plus 8 visible gives 18,
        // which is at least 22 minus 4.
        if (fragment.mArticles.size() >= 1 && (firstVisibleItem + visibleItemCount) >= totalItemCount - 4 && fragment.mFirstLoad
	        		&& !fragment.mListView .isRefreshing()) {
                fragment.loadMore();
        }
    }

    final BaseTuanGouArticleFragment fragment;
}
