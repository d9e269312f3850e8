/*
 * Receiver that runs NetworkUtil.checkNetworking for the activity on any broadcast, unless the
 * stored "net_check" setting is true.
 */
package com.renritor.android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NetworkCheckReceiver extends BroadcastReceiver {
	final BaseFragmentActivity activity;

	NetworkCheckReceiver(BaseFragmentActivity baseFragmentActivity) {
		super();
		activity = baseFragmentActivity;
	}

	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		boolean hasShow = SettingsManager.getBoolean(context, "net_check");
		// The check runs only while "net_check" reads false, so storing true suppresses it.
		if (!hasShow) {
			NetworkUtil.checkNetworking(activity);
		}
	}
}
