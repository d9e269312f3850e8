/*
 * Handles a pull-to-refresh on the home list. It stamps the manual refresh time, saves it under
 * "LastManualyRefresh", shows it in the header label, then asks the fragment to refresh.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;

class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final HomeListFragment fragment;

	HomeRefreshListener(HomeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// One timestamp is kept on the fragment, persisted and shown, so all three agree.
		fragment.lastManualRefresh = System.currentTimeMillis();
		SettingsManager.setLongValue(fragment.getActivity(), "LastManualyRefresh", fragment.lastManualRefresh);
		refreshView.setLastUpdatedLabel(fragment.channelLabel
				+ Utils.lastRefreshtimePresentation(fragment.lastManualRefresh));
		fragment.refreshData(false, false);
	}
}
