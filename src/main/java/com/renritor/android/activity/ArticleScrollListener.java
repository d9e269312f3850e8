/*
 * Feeds list scroll events to the shared article screen. The scroll state sets pendingRefresh, and
 * scrolling near the end of the list calls loadMore.
 */
package com.renritor.android.activity;

import android.widget.AbsListView;

import com.renritor.android.app.QLog;

class ArticleScrollListener implements AbsListView.OnScrollListener {
    final MySharedArticleActivity activity;

    ArticleScrollListener(MySharedArticleActivity activity) {
        this.activity = activity;
    }

    public void onScrollStateChanged(AbsListView absListView, int i) {
        switch (i) {
            default:
                return;
            case 0:
                activity.pendingRefresh = false;
                QLog.LOGD("SCROLL_STATE_IDLE");
                return;
            case 1:
                activity.pendingRefresh = true;
                QLog.LOGD("SCROLL_STATE_TOUCH_SCROLL");
                return;
            case 2:
                activity.pendingRefresh = true;
                QLog.LOGD("SCROLL_STATE_FLING");
                return;
        }
    }

    public void onScroll(AbsListView absListView, int i, int j, int k) {
        // i is the first visible row, j the visible count and k the total, so loading starts
        // within four rows of the end: 10 + 6 >= 20 - 4 triggers it. It also needs at least one
        // article, refreshing set and no pull refresh running.
        if (activity.mArticles.size() >= 1 && i + j >= -4 + k && activity.refreshing && !activity.refreshListView.isRefreshing()) {
            activity.loadMore();
        }
    }
}
