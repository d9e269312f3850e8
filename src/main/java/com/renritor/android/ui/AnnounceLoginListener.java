/*
 * Dialog button handler that starts LoginOrSignActivity from the button's context, then closes the
 * button's loginDialog.
 */
package com.renritor.android.ui;

import android.content.DialogInterface;

import com.renritor.android.activity.LoginOrSignActivity;

class AnnounceLoginListener implements DialogInterface.OnClickListener {

	AnnounceLoginListener(AnnounceButton a) {
		button = a;
	}

	public void onClick(DialogInterface dialog, int which) {
		LoginOrSignActivity.startActivity(button.context);
		button.loginDialog.dismiss();
	}

	final AnnounceButton button;

}
