/*
 * Tracks scroll state and starts paging for BaseArticleListFragment. Touch scrolling and flinging
 * set the fragment's refreshing flag, and idle clears it; onScroll calls loadMoreData once the
 * visible window comes within four rows of the end.
 */
package com.renritor.android.fragment;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.renritor.android.app.QLog;

/**
 * 滚动
 */
class ArticleListScrollListener implements OnScrollListener {
    final BaseArticleListFragment articleFragment;


    ArticleListScrollListener(BaseArticleListFragment fragment) {
        articleFragment = fragment;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                articleFragment.refreshing = false;
                QLog.LOGD("SCROLL_STATE_IDLE");
                break;
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                articleFragment.refreshing = true;
                QLog.LOGD("SCROLL_STATE_TOUCH_SCROLL");
                break;
            case OnScrollListener.SCROLL_STATE_FLING:
                articleFragment.refreshing = true;
                QLog.LOGD("SCROLL_STATE_FLING");
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // No paging is attempted until at least one article is in the list.
        if (articleFragment.mArticles.size() >= 1)
        {
            // Example: with 30 rows, firstVisibleItem 20 and 6 visible gives 26 >= 26, so it
            // passes, while firstVisibleItem 19 gives 25 and does not. It can pass on many scroll
            // callbacks in a row, so the flags below decide whether a request is made.
            if (firstVisibleItem + visibleItemCount >= totalItemCount - 4)
            {
                // Loads more only while the fragment's loading flag is set, no pull refresh is
                // running and the loader reports new data.
                if (articleFragment.loading && !articleFragment.mList.isRefreshing() && articleFragment.articleLoader.getHaveNewData())
                {
                    articleFragment.loadMoreData();
                }
            }

        }
    }
}
