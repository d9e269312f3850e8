/*
 * Connects the pull-to-refresh list to the activity: pulling down calls refreshData, and pulling
 * up calls loadMoreData. The PullToRefreshBase argument is not read.
 */
package com.renritor.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class DiscussRefreshListener implements OnRefreshListener2{
	final DiscussAllActivity activity;

	DiscussRefreshListener(DiscussAllActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.refreshData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.loadMoreData();
	}
}
