/*
 * Dialog button listener on the add-fans screen that calls the activity's shareToWeixin with true.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class FreedomAddFansDialogListener implements DialogInterface.OnClickListener {

	final FreedomAddFansActivity activity;

	FreedomAddFansDialogListener(FreedomAddFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.shareToWeixin(true);
	}

}
