/*
 * Dialog button that opens LoginOrSignActivity and then dismisses the activity's loginDialog.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class MainLoginDialogListener implements DialogInterface.OnClickListener {
	final NewMainActivity activity;
	MainLoginDialogListener(NewMainActivity newMainActivity) {
		activity = newMainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LoginOrSignActivity.startActivity(activity);
		activity.loginDialog.dismiss();
	}
}
