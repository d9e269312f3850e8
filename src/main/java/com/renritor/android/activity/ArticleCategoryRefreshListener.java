/*
 * Connects both pull gestures of a pull-to-refresh list to ArticleCategoryActivity: pulling down
 * calls initHintView and pulling up calls loadMore. The refreshView argument is never read, so
 * both gestures act only on the activity's own state.
 */
package com.renritor.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class ArticleCategoryRefreshListener implements OnRefreshListener2 {
    final ArticleCategoryActivity activity;

    ArticleCategoryRefreshListener(ArticleCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        activity.initHintView();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        activity.loadMore();
    }
}
