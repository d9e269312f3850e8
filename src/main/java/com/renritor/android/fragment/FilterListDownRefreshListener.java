/*
 * Routes pull gestures for BaseFilterGoodsListFragment: pulling down calls refresh() and pulling
 * up fetches the next page through loadMoreGoods().
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

// 下拉加载监听器
class FilterListDownRefreshListener implements OnRefreshListener2 {
	final BaseFilterGoodsListFragment outer;

	FilterListDownRefreshListener(BaseFilterGoodsListFragment fragment) {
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
