/*
 * A dialog click listener that ignores every click and only keeps the given WebFragment reference.
 */
package com.renritor.android.app;

import android.content.DialogInterface;

class EmptyFragmentDialogListener implements DialogInterface.OnClickListener {
	final WebFragment fragment;

	EmptyFragmentDialogListener(WebFragment webFragment) {
		fragment = webFragment;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
	}
}
