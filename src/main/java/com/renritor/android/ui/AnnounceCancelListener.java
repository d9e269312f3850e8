/*
 * Dialog button handler that holds an AnnounceButton and takes no action of its own when clicked.
 */
package com.renritor.android.ui;

import android.content.DialogInterface;

class AnnounceCancelListener implements DialogInterface.OnClickListener {

	AnnounceCancelListener(AnnounceButton a) {
		button = a;
	}

	public void onClick(DialogInterface dialog, int which) {
	}

	final AnnounceButton button;

}
