/*
 * Dialog button listener tied to the filter screen; its click handler takes no action, so the
 * dialog's own dismissal is all that happens.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class FilterEmptyDialogListener implements DialogInterface.OnClickListener {

	final FilterActivity activity;

	FilterEmptyDialogListener(FilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
