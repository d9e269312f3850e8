/*
 * Dialog button listener that just dismisses the dialog whose button was pressed, whichever button
 * it is.
 */
package com.renritor.android.data;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {

	final DialogHelper dialogHelper;

	DismissDialogListener(DialogHelper dialogHelper) {
		this.dialogHelper = dialogHelper;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {		
		dialog.dismiss();
	}
}
