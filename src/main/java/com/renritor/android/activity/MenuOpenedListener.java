/*
 * Each time the sliding menu finishes opening, it restores the goods list screen's menu check
 * marks.
 */
package com.renritor.android.activity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 *菜单打开监听器
 */
class MenuOpenedListener implements SlidingMenu.OnOpenedListener{

	final FilterGoodsListActivity activity;

	MenuOpenedListener(FilterGoodsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOpened() {
		activity.restoreMenuChecks();
	}

}
