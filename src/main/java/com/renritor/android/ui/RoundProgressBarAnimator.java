/*
 * Runnable that waits one second, then raises the bar's progress every 5 ms until it passes
 * stopProgress. It blocks its thread the whole time, so it has to run off the UI thread.
 */
package com.renritor.android.ui;

class RoundProgressBarAnimator implements Runnable{
	final RoundProgressBar bar;

	RoundProgressBarAnimator(RoundProgressBar bar) {
		this.bar = bar;
	}

	@Override
	public void run() {
		// Step size that splits the climb into time/5 steps; for example stopProgress 100 and time
		// 1000 give 0.5 per step, so 200 steps of 5 ms each.
		float flag = bar.stopProgress / (bar.time / 5f);
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Uses <=, so the final value ends one step above stopProgress, for example 100.5 with
		// steps of 0.5 from 0.
		while (bar.progress <= bar.stopProgress) {
			bar.progress += flag;
			bar.setProgress(bar.progress);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
