/*
 * Triggers loading more orders as the list nears its end. Scroll-state changes are only logged.
 */
package com.renritor.android.fragment;

import android.widget.AbsListView;

import com.renritor.android.app.QLog;

class MyQiangQiangOrderScrollListener implements AbsListView.OnScrollListener {
	final MyQiangQiangOrderFragment fragment;

	MyQiangQiangOrderScrollListener(MyQiangQiangOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			QLog.LOGD("SCROLL_STATE_IDLE");
			break;
		// 正在滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			QLog.LOGD("SCROLL_STATE_TOUCH_SCROLL");
			break;
		// 惯性滑动时
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			QLog.LOGD("SCROLL_STATE_FLING");

			break;
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// An empty list never triggers loading more.
		if (fragment.orderList.size() < 1)
			return;

		// Fires when the last visible row is within four of the end: first 10 with 8 visible and
		// 20 total gives 18 ≥ 16. Because onScroll repeats, the guards below keep this from
		// starting a load when the loader has no new data or a pull refresh is running.
		if (firstVisibleItem + visibleItemCount >= totalItemCount - 4) {
			if (fragment.dataLoader.getHaveNewData()) {
				if (!fragment.listView.isRefreshing()) {
					System.out.println(" onScroll  isHaveOtherData");
					fragment.loadMore();
				}
			}

		}

	}

}
