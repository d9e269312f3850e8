/*
 * Connects the pull-to-refresh gestures to the activity: pulling down calls initHintView and
 * pulling up requests the next page through loadMore.
 */
package com.renritor.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ArticleTuangouRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
    final ArticleTuangouActivity activity;

    ArticleTuangouRefreshListener(ArticleTuangouActivity activityArticleTuangouactivity) {
        super();
        this.activity = activityArticleTuangouactivity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        activity.initHintView();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        activity.loadMore();
    }
}
