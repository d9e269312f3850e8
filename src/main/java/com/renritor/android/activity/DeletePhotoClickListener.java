/*
 * On click, announces a photo deletion with an in-process local broadcast whose action is
 * "delete_photo" and which has no extras, then closes the ShowBigPictureActivity.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

class DeletePhotoClickListener implements View.OnClickListener {

	final ShowBigPictureActivity activity;

	DeletePhotoClickListener(ShowBigPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setAction("delete_photo");

		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

		activity.finish();
	}

}
