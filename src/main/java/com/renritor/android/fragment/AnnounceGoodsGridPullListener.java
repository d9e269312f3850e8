/*
 * Forwards pull gestures from the grid to the fragment. Pulling down calls refresh, and pulling up
 * calls loadMore for the next page.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AnnounceGoodsGridPullListener implements PullToRefreshBase.OnRefreshListener2 {
	 
	final BaselistAnnounceGoodsListFragment fragment;

	AnnounceGoodsGridPullListener(BaselistAnnounceGoodsListFragment fragment)
	{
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
