/*
 * On any dialog button click, sets the activity's dialogShown field back to 0 and dismisses the
 * dialog.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class ContactsResetClickListener implements DialogInterface.OnClickListener{
	final ContactsActivity activity;
	ContactsResetClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialogShown = 0;
		dialog.dismiss();
	}
}
