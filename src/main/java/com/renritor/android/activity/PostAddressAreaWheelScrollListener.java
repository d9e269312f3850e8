/*
 * Scroll listener for the city wheel of the address editor that keeps the shared enabled flag true
 * while a scroll runs.
 */
package com.renritor.android.activity;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class PostAddressAreaWheelScrollListener implements OnWheelScrollListener
{
	final PostAddressUpdateActivity activity;
	
	PostAddressAreaWheelScrollListener(PostAddressUpdateActivity activity)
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
		// When scrolling stops, the flag is cleared and the district wheel is rebuilt for the
		// province and city now selected.
		activity.enabled = false;
		activity.bindDistrictWheel(activity.districtWheel, activity.cityIds, activity.provinceWheel.getCurrentItem(), activity.cityWheel.getCurrentItem());
	}
}
