/*
 * Maps pull-down to refresh() and pull-up to loadMoreGoods() on BaseFilterGoodsListFragment, the
 * same calls FilterListDownRefreshListener makes.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * List下拉刷新监听器
 */
class FilterListReloadRefreshListener implements OnRefreshListener2 {
	final BaseFilterGoodsListFragment outer;

	FilterListReloadRefreshListener(BaseFilterGoodsListFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		outer.refresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		outer.loadMoreGoods();
	}
}
