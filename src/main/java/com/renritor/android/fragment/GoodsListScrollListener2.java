/*
 * Pages more goods into a GoodsListFragment as the list scrolls to its end, using the fragment's
 * loading and hasMore flags so it does not start a second or needless request.
 */
package com.renritor.android.fragment;

import android.widget.AbsListView;

class GoodsListScrollListener2 implements AbsListView.OnScrollListener {
	final GoodsListFragment fragment;

	GoodsListScrollListener2(GoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, with 40 rows, the first visible row at 32 and 8 rows visible, 32 + 8 >= 40
		// fires, and the next page of 40 starts at the current list size.
		if (!fragment.loading && fragment.hasMore && firstVisibleItem + visibleItemCount >= totalItemCount) {
			fragment.loadGoods(fragment.goodsList.size(), 40);
		}
	}
}
