/*
 * Drives paging for ArticleCategoryActivity from list scroll events. Scroll-state changes set
 * loadedOnce: false when idle, true while touched or flung. Each scroll callback asks for the next
 * page when the view nears the end.
 */
package com.renritor.android.activity;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.renritor.android.app.QLog;

class ArticleCategoryScrollListener implements OnScrollListener {

	final ArticleCategoryActivity activity;

	ArticleCategoryScrollListener(ArticleCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			activity.loadedOnce = false;
			QLog.LOGD("SCROLL_STATE_IDLE");
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			activity.loadedOnce = true;
			QLog.LOGD("SCROLL_STATE_TOUCH_SCROLL");
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			activity.loadedOnce = true;
			QLog.LOGD("SCROLL_STATE_FLING");
			break;

		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// No paging is attempted before the first page has arrived.
		if (activity.mArticles.size() < 1) {
			return;
		}
		// This triggers within four rows of the end. For example, first 10 plus 8 visible gives
		// 18, and 18 >= 22 - 4, so a 22-row list loads more. loading must be true, no refresh may
		// be running, and getHaveNewData must be true.
		if (firstVisibleItem + visibleItemCount >= totalItemCount - 4) {
			if (activity.loading && !activity.listView.isRefreshing()
					&& activity.dataLoader.getHaveNewData()) {
				activity.loadMore();
			}
		}
	}
}
