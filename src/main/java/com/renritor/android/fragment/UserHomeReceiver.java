/*
 * On any broadcast it receives, ends the user home list's pull-to-refresh and redraws whichever
 * tab is showing.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserHomeReceiver extends BroadcastReceiver {
	final MyHomeFragment fragment;

	UserHomeReceiver(MyHomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.listView.onRefreshComplete();
		// Passing showingNotify re-selects the tab already shown.
		fragment.switchTab(fragment.showingNotify);
	}
}
