/*
 * Forwards pull gestures from the larger-item list to the fragment. Pulling down reloads through
 * refresh, and pulling up fetches the next page through loadMore.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class AnnounceGoodsBigerPullListener implements PullToRefreshBase.OnRefreshListener2 {
	 
	final BaselistAnnounceGoodsListFragment fragment;

	AnnounceGoodsBigerPullListener(BaselistAnnounceGoodsListFragment fragment)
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
