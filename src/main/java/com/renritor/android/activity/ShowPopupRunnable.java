/*
 * Sets the tip text from a string resource id, then shows the tip popup below the anchor view.
 */
package com.renritor.android.activity;

class ShowPopupRunnable implements Runnable{
	final AddMonitorKeyActivity activity;
	final int text;

	ShowPopupRunnable(AddMonitorKeyActivity activity, int text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public void run() {
		activity.tipText.setText(text);
		activity.tipPopup.showAsDropDown(activity.tipAnchor);
	}
}
