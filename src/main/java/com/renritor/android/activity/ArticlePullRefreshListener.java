/*
 * Pull-to-refresh listener for the shared article list. Pulling up calls the activity's loadMore,
 * and pulling down does nothing.
 */
package com.renritor.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class ArticlePullRefreshListener implements OnRefreshListener2 {
	final MySharedArticleActivity activity;
	ArticlePullRefreshListener(MySharedArticleActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.loadMore();
	}
}
