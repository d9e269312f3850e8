/*
 * A dialog click listener with an empty onClick, so clicks do nothing extra; the stored activity
 * is not used.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class ConvertGoodsDialogDismissListener implements DialogInterface.OnClickListener{
	final ConvertGoodsDetailActivity activity;
	ConvertGoodsDialogDismissListener(ConvertGoodsDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
