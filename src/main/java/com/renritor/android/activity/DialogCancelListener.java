/*
 * Dialog button that calls cancel(), which runs any cancel listener set on the dialog before
 * dismissing it.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final NewMainActivity activity;

	DialogCancelListener(NewMainActivity newMainActivity) {
		activity = newMainActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

	}
}
