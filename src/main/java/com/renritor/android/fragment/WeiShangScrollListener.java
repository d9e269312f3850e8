/*
 * Tracks the WeiShang list's scrolling. The scroll state sets the fragment's scrolling flag, and
 * nearing the end triggers automatic loading of the next page.
 */
package com.renritor.android.fragment;

import android.widget.AbsListView;

import com.renritor.android.app.QLog;

class WeiShangScrollListener implements AbsListView.OnScrollListener {

	private final BaseWeiShangListFragment fragment;

	WeiShangScrollListener(BaseWeiShangListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

			//正常状态
			fragment.scrolling = false;
			QLog.LOGD("SCROLL_STATE_IDLE");
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			// 手指滚动
			fragment.scrolling = true;
			QLog.LOGD("SCROLL_STATE_TOUCH_SCROLL");
			break;

		case SCROLL_STATE_FLING:

			// 抛动滚动
			fragment.scrolling = true;
			QLog.LOGD("SCROLL_STATE_FLING");
			break;

		default:
			break;
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Loads more when the last visible row is within four of the end, only when noMoreData is
		// true and no pull refresh runs. For example, with 30 items, first 24 and 3 visible, 27 >=
		// 26 triggers.
		if (fragment.mWeixinData.size() >= 1
				&& firstVisibleItem + visibleItemCount >= totalItemCount - 4
				&& fragment.noMoreData) {
			if (fragment.mList.isRefreshing()) {
                return;
            }
			QLog.LOGD("ishave:"+fragment.noMoreData);
			QLog.LOGD( "自动加载");
			fragment.loadMore(true);	
		}

	}

}
