/*
 * Pull-down does nothing; pull-up loads the next page of shared articles.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MySharedArticleRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final MySharedArticleFragment fragment;

	MySharedArticleRefreshListener(MySharedArticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		fragment.loadMore();
	}
}
