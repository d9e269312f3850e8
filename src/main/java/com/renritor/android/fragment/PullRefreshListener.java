/*
 * Maps the shops list's pull gestures to loading: pulling down calls loadData(true) and pulling up
 * calls loadData(false).
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final ShopsGoodsListFragment fragment;

	PullRefreshListener(ShopsGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.loadData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		fragment.loadData(false);
	}
}
