/*
 * Hides the no-goods placeholder when a "has__goods" broadcast arrives. noGoodsView is a static
 * field of SameGoodsListActivity, reached through the class rather than the held activity.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class SameGoodsReceiver extends BroadcastReceiver {

	final SameGoodsListActivity activity;

	SameGoodsReceiver(SameGoodsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals("has__goods")) {
			SameGoodsListActivity.noGoodsView.setVisibility(View.GONE);
		}

	}

}
