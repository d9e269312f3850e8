/*
 * Connects pull gestures on mList to the fragment. Pulling down reloads with refresh, and pulling
 * up appends a page with loadMore.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AnnounceGoodsListPullListener implements PullToRefreshBase.OnRefreshListener2 {
	final BaselistAnnounceGoodsListFragment fragment;
	 
	AnnounceGoodsListPullListener(BaselistAnnounceGoodsListFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		fragment.loadMore();
	}
}
