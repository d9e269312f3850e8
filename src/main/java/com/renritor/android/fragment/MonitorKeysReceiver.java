/*
 * Refreshes the shown keys when they have been loaded, and asks MonitorKeysHelper to update its
 * data after a login. Other actions are ignored.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renritor.android.data.MonitorKeysHelper;

class MonitorKeysReceiver extends BroadcastReceiver {
	final MonitorKeysManagerFragment fragment;

	MonitorKeysReceiver(MonitorKeysManagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Comparing from the constant side keeps a null action from throwing.
		if ("user_monitor_keys_loaded".equals(action)) {
			fragment.refreshKeys();
		} else if ("user_login".equals(action)) {
			MonitorKeysHelper.get().updateData(fragment.getActivity());
		}
	}
}
