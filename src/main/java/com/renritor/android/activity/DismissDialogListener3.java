/*
 * Dialog button handler that only dismisses the clicked dialog; onClick never uses the stored web
 * activity.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener{

	final SimpleOrignalWebActivity activity;
	
	DismissDialogListener3(SimpleOrignalWebActivity _a){
		activity = _a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
