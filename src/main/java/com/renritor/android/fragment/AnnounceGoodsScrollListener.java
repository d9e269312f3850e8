/*
 * Tracks the goods list's scrolling for the fragment. The scroll state decides whether periodic
 * adapter redraws are held back, and the scroll position drives automatic loading of the next
 * page.
 */
package com.renritor.android.fragment;

import android.widget.AbsListView;

class AnnounceGoodsScrollListener implements AbsListView.OnScrollListener {

	private final BaselistAnnounceGoodsListFragment fragment;

	AnnounceGoodsScrollListener(BaselistAnnounceGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

			// Idle clears pendingRefresh so AnnounceGoodsPeriodicTask can redraw again; touch
			// scrolling and flinging set it.
			fragment.pendingRefresh = false;
			break;
		case SCROLL_STATE_TOUCH_SCROLL:

			fragment.pendingRefresh = true;
			break;

		case SCROLL_STATE_FLING:

			fragment.pendingRefresh = true;
			break;

		default:
			break;
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

        // The first visible item is stored in viewMode, which AnnounceGoodsTouchListener reads to
        // tell whether the top rows are showing.
        fragment.viewMode = firstVisibleItem;

		// Loads more when the last visible row is within two of the end, and only when hasLoaded
		// is true and no pull refresh is running. For example, with 20 items, first 15 and 3
		// visible, 18 >= 18 triggers.
		if (fragment.mGoods.size() >= 1
				&& firstVisibleItem + visibleItemCount >= totalItemCount - 2
				&& fragment.hasLoaded) {
			if (fragment.getDesplayList().isRefreshing()) {
                return;
            }
			fragment.loadMore();
		}

	}

}
