/*
 * Timer-thread task that holds the minutes and seconds left. On each run it posts a
 * CodeCountdownTick to the activity's handler, so the tick updates views on the handler's thread
 * rather than on the timer thread.
 */
package com.renritor.android.activity;

import java.util.TimerTask;

/**
 * 倒计时任务
 *
 */
class CodeCountdownTask extends TimerTask {
	final BridgeActivity activity;
	int minutes = 0;
	int seconds = 0;
	public CodeCountdownTask(BridgeActivity activity, int minutes, int seconds){
		this.activity = activity;
		this.minutes = minutes;
		this.seconds = seconds;
	}

	@Override
	public void run() {
		activity.handler.post(new CodeCountdownTick(this));
	}

}
