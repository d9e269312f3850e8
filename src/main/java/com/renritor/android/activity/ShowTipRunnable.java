/*
 * Runnable that puts text into the main screen's popup and shows it below the title text's parent
 * view. Any exception is printed and swallowed.
 */
package com.renritor.android.activity;

import android.view.View;

class ShowTipRunnable implements Runnable {
	final NewMainActivity activity;
	final String text;

	ShowTipRunnable(NewMainActivity newMainActivity, String text) {
		activity = newMainActivity;
		this.text = text;

	}

	@Override
	public void run() {
		try {
			activity.popupText.setText(text);
			activity.popupWindow.showAsDropDown((View) activity.titleText.getParent());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
