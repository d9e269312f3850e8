/*
 * Turns the account's contact switch on, updates the activity's display of it, dismisses the
 * dialog, and then starts the background contact load through loadContactsInBackground.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

import com.renritor.android.data.Account;

class EnableTelClickListener implements DialogInterface.OnClickListener{
	final ContactsActivity activity;
	EnableTelClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Account.get().setIsOpenTel(true);
		activity.updateOpenTelState();
		dialog.dismiss();
		activity.loadContactsInBackground();
	}
}
