/*
 * Pull-to-refresh listener for the user home list whose pull-down and pull-up callbacks both do
 * nothing.
 */
package com.renritor.android.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class UserHomeRefreshListener implements PullToRefreshBase.OnRefreshListener2 {

	final UserHomeActivity activity;
	
	UserHomeRefreshListener( UserHomeActivity _a) {
		activity = _a;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
	}

}
