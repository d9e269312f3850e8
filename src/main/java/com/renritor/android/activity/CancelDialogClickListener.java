/*
 * Dismisses DiscussDetailActivity's joinDialog, whichever dialog button it is attached to.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
	final DiscussDetailActivity activity;

	CancelDialogClickListener(DiscussDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.joinDialog.dismiss();
	}
}
