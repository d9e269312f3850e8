/*
 * Its onClick is empty, so a click adds no action of its own; the activity reference is stored but
 * never read.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class ConvertGoodsDialogCancelListener implements DialogInterface.OnClickListener{
	final ConvertGoodsDetailActivity activity;
	ConvertGoodsDialogCancelListener(ConvertGoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
