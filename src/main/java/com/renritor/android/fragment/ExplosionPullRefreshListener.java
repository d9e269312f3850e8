/*
 * Maps pull gestures on BaseGoodsListExplosionFragment's list: pulling down starts the fragment's
 * refresh, pulling up calls the same loadMore that ExplosionScrollListener uses for automatic
 * paging.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * 下拉刷新的监听器
 */
class ExplosionPullRefreshListener implements OnRefreshListener2 {

	final BaseGoodsListExplosionFragment outer;

	ExplosionPullRefreshListener(BaseGoodsListExplosionFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		outer.startPullDownRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		outer.loadMore();
	}
}
