/*
 * Wheel change listener for the address editor that checks the shared enabled flag, which the
 * scroll listeners hold true only while a wheel is scrolling.
 */
package com.renritor.android.activity;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class PostAddressWheelIdleListener implements OnWheelChangedListener
{
	final PostAddressUpdateActivity activity;
	
	PostAddressWheelIdleListener(PostAddressUpdateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue)
	{
		if(!activity.enabled)
		{
		}
	}
}
