/*
 * Sends message 0 to the activity's handler each time the timer fires, so the reload runs on the
 * handler's thread rather than the timer thread.
 */
package com.renritor.android.activity;

import java.util.TimerTask;

class DiscussRefreshTimerTask extends TimerTask {
	final DiscussDetailActivity activity;

	DiscussRefreshTimerTask(DiscussDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}
}
