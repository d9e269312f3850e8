/*
 * Title bar events for the add-fans screen: back closes the activity and the right button does
 * nothing.
 */
package com.renritor.android.activity;

import com.renritor.android.ui.TitleView;

class FreedomTitleListener implements TitleView.OnTitleEventListener{
	final FreedomAddFansActivity activity;

	FreedomTitleListener(FreedomAddFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRightClick() {

	}

	@Override
	public void onBackClick() {
		activity.finish();
	}
}
