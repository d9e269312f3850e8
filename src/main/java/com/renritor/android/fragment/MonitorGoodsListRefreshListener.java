/*
 * Pull-down refresh only switches the fragment's empty view to its loading state; pull-up does
 * nothing.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MonitorGoodsListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final MonitorGoodsListFragment fragment;

	MonitorGoodsListRefreshListener(MonitorGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.emptyView.setLoading(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {

	}

}
