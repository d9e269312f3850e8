/*
 * Scroll listener for the pinned-section list. Both callbacks are first passed to any scroll
 * listener set on the view. On each scroll it then decides which section header to pin at the top.
 * If the first visible row is a section flush with the top padding, no pinned copy is shown.
 * Otherwise the section found for the first visible row is pinned, and the pinned view is cleared
 * when there is none.
 */
package com.renritor.android.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;

class PinnedSectionScrollListener implements OnScrollListener {

	PinnedSectionScrollListener(PinnedSectionListView view) {
		this.view = view;
	}

	private final PinnedSectionListView view;

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
		if (view.scrollListener != null) {
			view.scrollListener.onScrollStateChanged(listView, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (view.scrollListener != null) {
			view.scrollListener.onScroll(listView, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}

		ListAdapter adapter = view.getAdapter();
		// With no adapter or no visible rows there is nothing to pin, and getChildAt(0) below
		// would return null.
		if (adapter == null || visibleItemCount == 0)
			return; // nothing to do
		boolean isFirstVisibleItemSection = PinnedSectionListView.isItemViewTypePinned(
				adapter, adapter.getItemViewType(firstVisibleItem));

		// When the first visible row is itself a section, it is passed as both the section
		// position and the first visible position.
		if (isFirstVisibleItemSection) {
			View sectionView = view.getChildAt(0);
			if (sectionView.getTop() == view.getPaddingTop()) { // view sticks to
														// top, no need for
														// pinned shadow
				view.clearPinnedView();
			} else { // section doesn't stick to the top, make sure we have
						// pinned shadow
				view.updatePinnedView(firstVisibleItem, firstVisibleItem,
						visibleItemCount);
			}
		} else {
			// A result of -1 means no section was found for this row, so any pinned view is
			// cleared.
			int sectionPosition = view
					.findPinnedPosition(firstVisibleItem);
			if (sectionPosition > -1) {
				view.updatePinnedView(sectionPosition,
						firstVisibleItem, visibleItemCount);
			} else {
				view.clearPinnedView();
			}
		}
	}
}
