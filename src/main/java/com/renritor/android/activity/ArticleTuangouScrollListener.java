/*
 * Tracks whether the list is moving and asks the activity for the next page when the user nears
 * the bottom. The scroll state sets activity.isRefreshing. onScroll combines the remaining rows
 * with the activity's isLoading flag and the pull-to-refresh state to decide on loadMore.
 */
package com.renritor.android.activity;

import android.widget.AbsListView;

import com.renritor.android.app.QLog;

class ArticleTuangouScrollListener implements AbsListView.OnScrollListener {
    final ArticleTuangouActivity activity;

    ArticleTuangouScrollListener(ArticleTuangouActivity tuangouActivity) {
        super();
        this.activity = tuangouActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView alv, int state) {
        // 0, 1 and 2 are AbsListView's idle, touch-scroll and fling states; isRefreshing stays
        // true only while the list is moving.
        switch (state) {
            case 0:
                activity.isRefreshing = false;
                QLog.LOGD("SCROLL_STATE_IDLE");
                break;
            case 1:
                activity.isRefreshing = true;
                QLog.LOGD("SCROLL_STATE_TOUCH_SCROLL");
                break;
            case 2:
                activity.isRefreshing = true;
                QLog.LOGD("SCROLL_STATE_FLING");
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView alv, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (activity.mArticles.size() >= 1) {
            // Loads more once the last visible row is within four of the end; e.g. total 20, first
            // 10, visible 6 gives 16 >= 16. It waits while isLoading is false or a pull-to-refresh
            // is running.
            if (firstVisibleItem + visibleItemCount >= totalItemCount - 4 && activity.isLoading && !activity.listView.isRefreshing()) {
                activity.loadMore();
            }
        }
    }
}
