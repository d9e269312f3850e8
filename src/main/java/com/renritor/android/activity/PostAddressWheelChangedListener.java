/*
 * Province wheel change listener that rebinds the city wheel for each new province position, using
 * the province id list.
 */
package com.renritor.android.activity;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class PostAddressWheelChangedListener implements OnWheelChangedListener
{
	final PostAddressUpdateActivity activity;
	
	PostAddressWheelChangedListener(PostAddressUpdateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue)
	{
		activity.bindCityWheel(activity.cityWheel, activity.provinceIds, newValue);
	}
}
