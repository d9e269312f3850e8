/*
 * Dialog button handler that deletes the address being edited, through the AddressHelper instance
 * obtained with the application context.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

import com.renritor.android.data.AddressHelper;

class PostAddressRemoveClickListener implements DialogInterface.OnClickListener
{
	final PostAddressUpdateActivity activity;
	
	PostAddressRemoveClickListener(PostAddressUpdateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		AddressHelper.getInstance(activity.getApplicationContext()).removeAddress(activity.address);
	}
}
