/*
 * Pull handler for the user home list. Both directions go to the loader of the visible tab, notify
 * or collected, chosen by showingNotify at the moment of the pull.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class UserHomeRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final MyHomeFragment fragment;

	UserHomeRefreshListener(MyHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		(fragment.showingNotify ? fragment.notifyLoader : fragment.collectedLoader).loadData(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		(fragment.showingNotify ? fragment.notifyLoader : fragment.collectedLoader).loadData(false, true);
	}
}
