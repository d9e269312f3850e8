/*
 * When the sliding menu closes, turns the secondary menu on for every main tab except the settings
 * tab.
 */
package com.renritor.android.activity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

class SlidingClosedListener implements SlidingMenu.OnClosedListener {
	final MainActivity activity;

	SlidingClosedListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClosed() {
		activity.setSecondaryMenuShown(activity.tabHost.getCurrentTab() != MainActivity.TAB_SETTINGS);
	}
}
