/*
 * Broadcast receiver that sets the fragment's stopNetworkFlag to 1 on every broadcast it gets,
 * without checking the intent's action, and never resets it.
 */
package com.renritor.android.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FragmentStateReceiver extends BroadcastReceiver {
	final BaseFragment fragment;

	FragmentStateReceiver(BaseFragment baseFragment) {
		super();
		fragment = baseFragment;
	}

	public void onReceive(Context context, Intent intent) {
		fragment.stopNetworkFlag = 1;
	}
}
