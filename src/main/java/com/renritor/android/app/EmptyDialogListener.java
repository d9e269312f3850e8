/*
 * A dialog click listener that ignores every click and only keeps the given WebActivity reference.
 */
package com.renritor.android.app;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {

	final WebActivity activity;

	EmptyDialogListener(WebActivity webActivity) {
		activity = webActivity;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
	}
}
