/*
 * Turns message 0 into a call to the activity's loadMore and ignores all other message codes.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;

class CollectRefreshHandler extends Handler {
	final CollectGoodsListFragmentActivity activity;

	CollectRefreshHandler(CollectGoodsListFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.loadMore();
			break;

		}
	}
}
