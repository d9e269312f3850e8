/*
 * Tracks scrolling in the fragment's isFinished flag and triggers loading more shared articles
 * near the list end.
 */
package com.renritor.android.fragment;

import android.widget.AbsListView;

import com.renritor.android.app.QLog;

class MySharedArticleScrollListener implements AbsListView.OnScrollListener {
	final MySharedArticleFragment fragment;

	MySharedArticleScrollListener(MySharedArticleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// isFinished is false only while idle and true during touch scrolling or flinging.
			this.fragment.isFinished = false;
			QLog.LOGD("SCROLL_STATE_IDLE");
			break;
		// 正在滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			this.fragment.isFinished = true;
			QLog.LOGD("SCROLL_STATE_TOUCH_SCROLL");
			break;
		// 惯性滑动时
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			this.fragment.isFinished = true;
			QLog.LOGD("SCROLL_STATE_FLING");

			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// An empty list never triggers loading more.
		if (this.fragment.mArticles.size() < 1)
			return;

		// Fires when the last visible row is within four of the end, for example first 10 with 8
		// visible and 20 total gives 18 ≥ 16. Loading then also needs the fragment's isRefreshing
		// flag set and no pull refresh running on the list view.
		if (firstVisibleItem + visibleItemCount >= totalItemCount - 4) {

			if (this.fragment.isRefreshing) {
				if (!this.fragment.articleListView.isRefreshing()) {
					this.fragment.loadMore();
				}
			}

		}
	}
}
