/*
 * Broadcast receiver holding a reference to its BaseWeiShangListFragment; onReceive reads each
 * intent's action and compares it with change_greate.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WeiShangReceiver  extends BroadcastReceiver {
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("change_greate")) {
		}
	}
	
	WeiShangReceiver(BaseWeiShangListFragment fragment) {
		this.fragment=fragment;
	}

	final BaseWeiShangListFragment fragment;
}
