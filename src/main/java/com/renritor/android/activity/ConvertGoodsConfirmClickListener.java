/*
 * On a dialog click, runs the activity's convert() and then dismisses its commonDialog field
 * instead of the dialog argument.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class ConvertGoodsConfirmClickListener implements DialogInterface.OnClickListener{
	final ConvertGoodsDetailActivity activity;
	ConvertGoodsConfirmClickListener(ConvertGoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.convert();
		activity.commonDialog.dismiss();
	}
}
