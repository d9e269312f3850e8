/*
 * Dialog button that finishes the main activity; the dialog passed in is not touched here.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
	final NewMainActivity activity;

	FinishDialogListener(NewMainActivity newMainActivity) {
		activity = newMainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
