/*
 * Receiver that reacts only to broadcasts whose action is "network_dialog". For those, it runs the
 * network check for the activity when the "net_check" setting reads false.
 */
package com.renritor.android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NetworkDialogReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	NetworkDialogReceiver(BaseActivity baseActivity) {
		super();
		activity = baseActivity;
	}

	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("network_dialog")) {
			boolean hasShow = SettingsManager.getBoolean(context, "net_check");
			if (!hasShow) {
				NetworkUtil.checkNetworking(activity);
			}
		}
	}
}
