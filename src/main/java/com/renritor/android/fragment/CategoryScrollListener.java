/*
 * Pages the category list while it scrolls. onScroll asks the fragment to loadMore near the end,
 * and onScrollStateChanged sets isLoadingMore from the scroll state.
 */
package com.renritor.android.fragment;

import android.widget.AbsListView;

import com.renritor.android.app.QLog;

class CategoryScrollListener implements android.widget.AbsListView.OnScrollListener {
	final BaseArticleCategoryListFragment fragment;

	CategoryScrollListener(BaseArticleCategoryListFragment baseArticleCategoryListFragment) {
		super();
		fragment = baseArticleCategoryListFragment;
	}

	public void onScroll(AbsListView absListView, int first_visible_item, int visible_item_count, int total_item_count) {
		// Load more when within four items of the end
		if (fragment.mArticles.size() >= 1 && first_visible_item + visible_item_count >= total_item_count - 4 && fragment.dataLoader.getHaveNewData() && !fragment.listView.isRefreshing()) {
			System.out.println("onScroll\u89E6\u53D1loadMore");
			fragment.loadMore();
		}
	}

	public void onScrollStateChanged(AbsListView absListView, int scroll_state) {
		// The states 0, 1 and 2 are the AbsListView idle, touch-scroll and fling values.
		// isLoadingMore is false only when idle.
		switch (scroll_state) {
		case 0:
			fragment.isLoadingMore = false;
			QLog.LOGD("SCROLL_STATE_IDLE");
			break;

		case 1:
			fragment.isLoadingMore = true;
			QLog.LOGD("SCROLL_STATE_TOUCH_SCROLL");
			break;

		case 2:
			fragment.isLoadingMore = true;
			QLog.LOGD("SCROLL_STATE_FLING");
			break;
		}
	}
}
