/*
 * Cancel button of the address picker popup, which closes the popup without writing the chosen
 * area into the form.
 */
package com.renritor.android.activity;

import android.view.View;

class PostAddressCancelClickListener implements View.OnClickListener
{
	final PostAddressUpdateActivity activity;
	
	PostAddressCancelClickListener(PostAddressUpdateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.popupWindow.dismiss();
	}
}
