/*
 * Broadcast receiver bound to a SimpleAnnouncelGoodsListFragment. Its onReceive takes no action
 * for any intent it gets.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AnnouncelReceiver extends BroadcastReceiver {
	final SimpleAnnouncelGoodsListFragment fragment;

	AnnouncelReceiver(SimpleAnnouncelGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
