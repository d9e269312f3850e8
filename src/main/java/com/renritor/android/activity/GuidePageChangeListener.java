/*
 * Tracks the selected guide page. Each selection updates the activity's currentPosition and saves
 * it under FirstOpenedPosition, and GuideSwipeOutListener resets that value to 0 once the guide is
 * swiped past its end.
 */
package com.renritor.android.activity;

import android.support.v4.view.ViewPager;

import com.renritor.android.app.SettingsManager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final StartGuideActivity activity;
	
	GuidePageChangeListener(StartGuideActivity _a) {
		activity = _a;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPosition = position;
		SettingsManager.setIntValue(activity, "FirstOpenedPosition", activity.currentPosition);
	}

}
