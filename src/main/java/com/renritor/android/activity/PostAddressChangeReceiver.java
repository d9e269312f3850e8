/*
 * Broadcast receiver that closes the address update screen when the address_helper_change action
 * arrives.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PostAddressChangeReceiver extends BroadcastReceiver
{
	final PostAddressUpdateActivity activity;
	
	PostAddressChangeReceiver(PostAddressUpdateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		// Comparing from the constant means a null action does not throw.
		if("address_helper_change".equals(action))
		{
			activity.finish();
		}
	}
}
