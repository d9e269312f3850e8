/*
 * Pulling down reloads with refresh, and pulling up calls loadMore(false). Automatic loading from
 * WeiShangScrollListener passes true instead.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WeiShangPullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	private final BaseWeiShangListFragment fragment;

	WeiShangPullRefreshListener(BaseWeiShangListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		fragment.refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		fragment.loadMore(false);
	}

}
