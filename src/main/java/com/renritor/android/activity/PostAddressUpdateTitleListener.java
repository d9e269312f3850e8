/*
 * Title-bar handler of the address update screen: the right button saves through the activity, and
 * back closes the screen without saving.
 */
package com.renritor.android.activity;

import com.renritor.android.ui.TitleView;

class PostAddressUpdateTitleListener implements TitleView.OnTitleEventListener
{
	final PostAddressUpdateActivity activity;
	
	PostAddressUpdateTitleListener(PostAddressUpdateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onRightClick()
	{
		activity.saveAddress();
	}
	
	@Override
	public void onBackClick()
	{
		activity.finish();
	}
}
