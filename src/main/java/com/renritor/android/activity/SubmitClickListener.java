/*
 * Closes the popup, then opens the camera with the discussion activity's own camera request code.
 */
package com.renritor.android.activity;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final DiscussDetailActivity activity;

	SubmitClickListener(DiscussDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		DiscussDetailActivity.openCamera(activity, activity.requestCodeCamera);
	}
}
