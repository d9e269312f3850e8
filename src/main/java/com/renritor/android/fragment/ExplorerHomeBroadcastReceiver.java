/*
 * Broadcast receiver bound to an ExplorerHomeFragment. On each broadcast it checks that the
 * fragment is attached and has a tabStrip, and does nothing further.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ExplorerHomeBroadcastReceiver extends BroadcastReceiver {
    
	private final ExplorerHomeFragment fragment;

	ExplorerHomeBroadcastReceiver(ExplorerHomeFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (fragment.getActivity() != null && fragment.tabStrip != null) {
		}
	}
}
