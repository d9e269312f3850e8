/*
 * Dialog button action that only dismisses the dialog; it never reads the activity reference it
 * holds.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final CanTuanCompleteActivity activity;
	
	DismissDialogListener(CanTuanCompleteActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss(); 
	}
}
