/*
 * Dialog button handler for the rebate screen that just closes the dialog it was clicked in.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class RebateDismissDialogListener implements DialogInterface.OnClickListener
{
	final RebateActivity activity;
	
	RebateDismissDialogListener(RebateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
