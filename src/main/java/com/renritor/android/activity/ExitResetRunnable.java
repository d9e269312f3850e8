/*
 * When run, resets MainActivity's backPressed flag to false.
 */
package com.renritor.android.activity;

class ExitResetRunnable implements Runnable {
	final MainActivity activity;

	ExitResetRunnable(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.backPressed = false;
	}
}
