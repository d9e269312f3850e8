/*
 * Click handler that asks ShowBigPictureActivity to show its popup window, passing along the
 * clicked view.
 */
package com.renritor.android.activity;

import android.view.View;

class ShowBigPictureClickListener implements View.OnClickListener {

	final ShowBigPictureActivity activity;

	ShowBigPictureClickListener(ShowBigPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPopupWindow(v);
	}

}
