/*
 * Handles messages on the thread of the Looper it is bound to: message 1 calls onFinishLoadData,
 * and any other code is ignored.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;

class DiscussHandler extends Handler{
	final DiscussAllActivity activity;
	
	DiscussHandler(DiscussAllActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.onFinishLoadData();
			break;
		default:
			break;
		}
	}
	
	
}
