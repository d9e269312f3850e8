/*
 * Connects the list's pull gestures to loading. Pulling down calls loadMore directly, while
 * pulling up sends message 0 to the activity's callbackHandler, so that load runs later from that
 * handler's queue.
 */
package com.renritor.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CollectPullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final CollectGoodsListFragmentActivity activity;
	
	CollectPullRefreshListener(CollectGoodsListFragmentActivity activity) { this.activity = activity; }

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.loadMore();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.callbackHandler.sendEmptyMessage(0);
	}
}
