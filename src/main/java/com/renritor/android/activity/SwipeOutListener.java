/*
 * Listens for the guide dialog's pager being swiped past its last page. On that event it resets
 * the saved guide position to 0, stores the current first-open version, broadcasts
 * "start_guide_finished" locally and dismisses the dialog. Swiping past the first page does
 * nothing.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.app.SettingsManager;
import com.renritor.android.view.SwipeOutViewPager;

class SwipeOutListener implements SwipeOutViewPager.OnSwipeOutListener {
	final StartGuideDialog dialog;

	SwipeOutListener(StartGuideDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onSwipeOutAtStart() {
	}

	@Override
	public void onSwipeOutAtEnd() {
		// Both values are saved before the broadcast and dismiss, so receivers already see the
		// updated settings.
		SettingsManager.setIntValue(dialog.getActivity(), "FirstOpenedPosition", 0);
		SettingsManager.setIntValue(dialog.getActivity(), "FirstOpenedVersion", StartGuideDialog.FIRST_OPEN_VERSION);
		LocalBroadcastManager.getInstance(dialog.getActivity()).sendBroadcast(new Intent("start_guide_finished"));
		dialog.dismiss();
	}
}
