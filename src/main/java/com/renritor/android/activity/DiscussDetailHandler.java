/*
 * Runs reloadData on the handler's thread when message 0 arrives, and ignores other messages.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;

class DiscussDetailHandler extends Handler {
	final DiscussDetailActivity activity;

	DiscussDetailHandler(DiscussDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.reloadData();
		}
	}
}
