/*
 * Sets the fragment's shared scrolling flag, which GoodsListAutoRefreshTask checks before
 * refreshing, and requests the next page as the list nears its end.
 */
package com.renritor.android.fragment;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.renritor.android.app.QLog;

/**
 * 商品列表的滚动监听器
 */
class GoodsListScrollListener implements OnScrollListener {

	final BaseGoodsListFragment outer;

	GoodsListScrollListener(BaseGoodsListFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_IDLE:
				outer.scrolling = false;
				QLog.LOGD("SCROLL_STATE_IDLE");
				break;

			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				outer.scrolling = true;
				QLog.LOGD("SCROLL_STATE_TOUCH_SCROLL");
				break;

			case OnScrollListener.SCROLL_STATE_FLING:
				outer.scrolling = true;
				QLog.LOGD("SCROLL_STATE_FLING");
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItems,
			int visibleItemCount, int totalItemCount) {
		// Stored before the empty check so firstVisibleItems stays current even with no goods.
		outer.firstVisibleItems = firstVisibleItems;
		if (outer.mGoods.size() < 1)
			return;
		// Within four rows of the end, e.g. 30 rows, first 22, 5 visible: 27 >= 26; pendingRefresh
		// must be true and no pull refresh running.
		if (firstVisibleItems + visibleItemCount >= totalItemCount-4 && outer.pendingRefresh && !outer.getDesplayList().isRefreshing()) {
			outer.loadMore();
		}
	}
}
