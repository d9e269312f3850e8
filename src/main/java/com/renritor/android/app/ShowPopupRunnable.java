/*
 * Sets the activity's hint text and shows its hint popup below the title view. Any exception is
 * printed and swallowed, so a failed show does not propagate.
 */
package com.renritor.android.app;

class ShowPopupRunnable implements Runnable {
	final BaseActivity activity;
	final String text;

	ShowPopupRunnable(BaseActivity baseActivity, String s) {
		activity = baseActivity;
		text = s;
	}

	public void run() {
		try {
			activity.hintView.setText(text);
			activity.hintPopup.showAsDropDown(activity.titleView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
