/*
 * Confirm button of the Alipay dialog: when its parameter status is 0, it closes the dialog and
 * sends message 0 to the activity's handler to submit. Otherwise the dialog stays open.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class AlipayConfirmDialogListener implements DialogInterface.OnClickListener{

	final SimpleOrignalWebActivity activity;
	
	AlipayConfirmDialogListener(SimpleOrignalWebActivity _a){
		activity = _a;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(activity.alipayDialog.getAlipayParamsStatus() == 0){
			dialog.dismiss();
			activity.handler.sendEmptyMessage(0);
		}
	}
}
