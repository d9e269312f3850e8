/*
 * Dialog button whose click does nothing, so the dialog's own button handling is all that happens.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class MainCancelListener implements DialogInterface.OnClickListener {
	final NewMainActivity activity;
	MainCancelListener(NewMainActivity newMainActivity) {
		activity = newMainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
