/*
 * Success dialog button handler that finishes the rebate screen and then dismisses successDialog.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class RebateFinishDialogListener implements DialogInterface.OnClickListener
{
	final RebateActivity activity;
	
	RebateFinishDialogListener(RebateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
		activity.successDialog.dismiss();
	}
}
