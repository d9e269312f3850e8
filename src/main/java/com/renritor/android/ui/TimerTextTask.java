/*
 * Timer task that, when run, sets the TimerText's text to the value of its text field.
 */
package com.renritor.android.ui;

import java.util.TimerTask;

class TimerTextTask extends TimerTask {

	TimerTextTask(TimerText text) {
		timerText = text;
	}

	public void run() {
		timerText.setText(timerText.text, null);
	}

	final TimerText timerText;

}
