/*
 * Runnable that sets the main activity's unusedFlagQ back to false.
 */
package com.renritor.android.activity;

class ResetFlagRunnable implements Runnable {
	final NewMainActivity activity;

 	ResetFlagRunnable(NewMainActivity newMainActivity) {
		activity = newMainActivity;
	}

	@Override
	public void run() {
		activity.unusedFlagQ = false;
	}
}
