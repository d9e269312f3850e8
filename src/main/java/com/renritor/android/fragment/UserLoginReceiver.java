/*
 * Reloads ShopListFragment's shop list each time it receives a broadcast; the intent's contents
 * are ignored.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserLoginReceiver extends BroadcastReceiver {
	final ShopListFragment fragment;

	UserLoginReceiver(ShopListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.loadShopList();
	}
}
