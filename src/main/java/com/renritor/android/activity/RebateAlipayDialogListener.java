/*
 * Alipay dialog button handler: only when the dialog's parameter status is 0 does it close the
 * dialog and send message 0 to uploadHandler; otherwise the dialog stays open.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class RebateAlipayDialogListener implements DialogInterface.OnClickListener
{
	final RebateActivity activity;
	
	RebateAlipayDialogListener(RebateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		int status = activity.alipayDialog.getAlipayParamsStatus();
		if(status == 0)
		{
			dialog.dismiss();
			activity.uploadHandler.sendEmptyMessage(0);
		}
	}
}
