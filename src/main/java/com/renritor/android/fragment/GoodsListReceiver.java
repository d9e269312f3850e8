/*
 * Reloads the fragment's goods with loadGoods(0, 40) on every broadcast it receives, whatever the
 * intent's action.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GoodsListReceiver extends BroadcastReceiver {
	final GoodsListFragment fragment;

	GoodsListReceiver(GoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.loadGoods(0, 40);
	}

}
