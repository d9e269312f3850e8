package com.renritor.android.activity;

class ResetFlagRunnable implements Runnable {
	final NewMainActivity activity;

 	ResetFlagRunnable(NewMainActivity paramNewMainActivity) {
		activity = paramNewMainActivity;
	}

	@Override
	public void run() {
		activity.unusedFlagQ = false;
	}
}
