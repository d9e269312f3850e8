/*
 * Ends the start guide when the pager is swiped past its last page. It resets the saved page
 * position and writes 2 under FirstOpenedVersion.6, then opens login, customization or main,
 * whichever check passes first.
 */
package com.renritor.android.activity;

import com.renritor.android.app.SettingsManager;
import com.renritor.android.view.SwipeOutViewPager;

class GuideSwipeOutListener implements SwipeOutViewPager.OnSwipeOutListener {

	final StartGuideActivity activity;
	
	GuideSwipeOutListener(StartGuideActivity _a){
		activity = _a;
	}
	
	@Override
	public void onSwipeOutAtStart() {
		
	}

	@Override
	public void onSwipeOutAtEnd() {
		SettingsManager.setIntValue(activity, "FirstOpenedPosition", 0);
		SettingsManager.setIntValue(activity, "FirstOpenedVersion.6", 2);
		
		// Both flags default to true, so with nothing stored the guide always goes to login first.
		if(SettingsManager.getBoolean(activity, "FirstOpenedlogin", true)){
			activity.openLogin();
			return;
		}
		
		if (SettingsManager.getBoolean(activity, "FirstOpenedcustom", true)){
			activity.openCustomize();
			return;
		}
		
		activity.openMain();
	}

}
