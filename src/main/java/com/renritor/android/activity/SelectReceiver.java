/*
 * Handles two broadcasts for PostAddressSelectActivity: address_helper_change reloads its data
 * through initDate, and select_post_address closes it. Any other action is ignored.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SelectReceiver extends BroadcastReceiver {
	final PostAddressSelectActivity activity;

	SelectReceiver(PostAddressSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("address_helper_change".equals(action)) {
			activity.initDate();
		} else if ("select_post_address".equals(action)) {
			activity.finish();
		}
	}
}
