/*
 * Scroll listener for the province wheel: enabled stays true during a scroll, and on release both
 * dependent wheels are rebuilt.
 */
package com.renritor.android.activity;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class PostAddressWheelScrollListener implements OnWheelScrollListener
{
	final PostAddressUpdateActivity activity;
	
	PostAddressWheelScrollListener(PostAddressUpdateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onScrollingStarted(WheelView wheel)
	{
		activity.enabled = true;
	}
	
	@Override
	public void onScrollingFinished(WheelView wheel)
	{
		activity.enabled = false;
		// The city wheel is rebound before its current item is read, so the district wheel follows
		// the new city list.
		activity.bindCityWheel(activity.cityWheel, activity.provinceIds, activity.provinceWheel.getCurrentItem());
		activity.bindDistrictWheel(activity.districtWheel, activity.cityIds, activity.provinceWheel.getCurrentItem(), activity.cityWheel.getCurrentItem());
	}
}
