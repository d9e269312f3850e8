/*
 * Click handler that dismisses the ShowBigPictureActivity's current popupWindow, whichever view
 * was clicked.
 */
package com.renritor.android.activity;

import android.view.View;

class ShowBigPictureDismissListener implements View.OnClickListener {

	final ShowBigPictureActivity activity;

	ShowBigPictureDismissListener(ShowBigPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}

}
