/*
 * Routes pull-to-refresh gestures to AddMonitorKeyActivity.refresh. A pull down calls it with true
 * and a pull up calls it with false, so the flag tells the activity which edge of the list was
 * pulled.
 */
package com.renritor.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class AddMonitorKeyRefreshListener implements OnRefreshListener2 {

	final AddMonitorKeyActivity activity;

	AddMonitorKeyRefreshListener(AddMonitorKeyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.refresh(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.refresh(false);
	}
}
