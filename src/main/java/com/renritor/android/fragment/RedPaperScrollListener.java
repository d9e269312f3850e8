/*
 * Sets loadingFlag while the list moves, which pauses the polling refresh, and asks for new data
 * when the user nears the end of a non-empty list.
 */
package com.renritor.android.fragment;

import android.widget.AbsListView;

import com.renritor.android.app.QLog;

class RedPaperScrollListener implements AbsListView.OnScrollListener {
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			fragment.loadingFlag = false;
			QLog.LOGD("SCROLL_STATE_IDLE");
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			fragment.loadingFlag = true;
			QLog.LOGD("SCROLL_STATE_TOUCH_SCROLL");
			break;
		case SCROLL_STATE_FLING:
			fragment.loadingFlag = true;

			QLog.LOGD("SCROLL_STATE_FLING");
			break;
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 红包广场无数据时
		if (fragment.mActivityData.size() < 1)
			return;
		// Near the end means the last visible row is within four of the total, e.g. rows 20 to 25
		// of 29; the loader must also report new data, and no pull refresh may be running.
		if ((firstVisibleItem + visibleItemCount) >= (totalItemCount - 4) && fragment.dataLoader.getHaveNewData()) {
			if (!fragment.listView.isRefreshing()) {
				System.out.println(" onScroll  isHaveOtherData");
				fragment.refreshIfNewData();
			}
		}
	}

	RedPaperScrollListener(BaseUnoficialRedPaperFragment fragment2) {
		fragment=fragment2;
	}

	final BaseUnoficialRedPaperFragment fragment;
}
