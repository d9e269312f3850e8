/*
 * Dialog button handler that only closes an alert dialog on the address update screen.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

import com.renritor.android.app.CommonAlertDialog;

class PostAddressDialogDismissListener implements DialogInterface.OnClickListener
{
	final PostAddressUpdateActivity activity;
	final CommonAlertDialog dialog;
	
	PostAddressDialogDismissListener(PostAddressUpdateActivity activity, CommonAlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Closes the CommonAlertDialog captured at construction, not the DialogInterface passed
		// in.
		this.dialog.dismiss();
	}
}
