package com.renritor.android.activity;

import android.view.View;

/**
 * Confirm button of the address picker, which closes the popup and writes the chosen province,
 * city and district into the area field.
 */
class PostAddressConfirmClickListener implements View.OnClickListener
{
	final PostAddressUpdateActivity activity;
	
	PostAddressConfirmClickListener(PostAddressUpdateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.popupWindow.dismiss();
		// The leading empty string forces string concatenation of the three item texts.
		activity.areaEdit.setText("" + activity.provinceAdapter.getItemText(activity.provinceWheel.getCurrentItem())
				+ activity.cityAdapter.getItemText(activity.cityWheel.getCurrentItem())
				+ activity.districtAdapter.getItemText(activity.districtWheel.getCurrentItem()));
	}
}
