/*
 * Negative-button handler for the account's publish dialog: it stores a first-login preference
 * keyed by the user sign, then dismisses that dialog.
 */
package com.renritor.android.data;

import android.content.Context;
import android.content.DialogInterface;

import com.renritor.android.app.SettingsManager;

class NegativeButtonListener implements android.content.DialogInterface.OnClickListener {

	final Account account;
	final Context context;

	NegativeButtonListener(final Account account, final Context context) {
		this.account = account;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		System.out.println("setNegtiveButton");
		// The key is the WEISHANG_USER_FIRST_LOGIN prefix plus getUser_sign(), and the stored
		// value is the account's userSign field.
		SettingsManager.setStringValue(context, SettingsManager.PrefConstants.WEISHANG_USER_FIRST_LOGIN + account.getUser_sign(), account.userSign);
		account.publishWeishangDialog.dismiss();
	}
}
