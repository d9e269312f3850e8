/*
 * Maps pull-down to the fragment's reloadData and pull-up to loadMore.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MyQiangQiangOrderRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final MyQiangQiangOrderFragment fragment;

	MyQiangQiangOrderRefreshListener(MyQiangQiangOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.reloadData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		fragment.loadMore();
	}
}
