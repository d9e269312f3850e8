/*
 * An empty onClick means a neutral click triggers no action here; the activity field is kept but
 * never read.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class ConvertGoodsDialogNeutralListener implements DialogInterface.OnClickListener{
	final ConvertGoodsDetailActivity activity;
	ConvertGoodsDialogNeutralListener(ConvertGoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
