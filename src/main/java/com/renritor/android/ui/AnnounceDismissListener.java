/*
 * Dialog button handler that dismisses the button's notifyDialog field, not the dialog passed to
 * onClick.
 */
package com.renritor.android.ui;

import android.content.DialogInterface;

class AnnounceDismissListener implements DialogInterface.OnClickListener {

	AnnounceDismissListener(AnnounceButton a) {
		button = a;
	}

	public void onClick(DialogInterface dialog, int which) {
		button.notifyDialog.dismiss();
	}

	final AnnounceButton button;

}
