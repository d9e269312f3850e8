/*
 * Turns the account's contact switch off, has the activity refresh its display of that state
 * through updateOpenTelState, then dismisses the dialog.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

import com.renritor.android.data.Account;

class DisableTelClickListener implements DialogInterface.OnClickListener{
	final ContactsActivity activity;
	DisableTelClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Account.get().setIsOpenTel(false);
		activity.updateOpenTelState();
		dialog.dismiss();
	}
}
