/*
 * Maps pull gestures onto BaseGoodsListFragment: pulling down calls refresh(), pulling up calls
 * loadMore(), the method GoodsListScrollListener also uses.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * 下拉刷新的监听器
 */
class GoodsListPullRefreshListener implements OnRefreshListener2 {

	final BaseGoodsListFragment outer;

	GoodsListPullRefreshListener(BaseGoodsListFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase refreshView) {
		outer.refresh();
		
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase refreshView) {
		outer.loadMore();
	}
}
