/*
 * Dialog button listener that dismisses the RedPaperReviewActivity's own dialog field, not the
 * DialogInterface passed to onClick, whichever button is pressed.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class RedPaperDismissClickListener implements DialogInterface.OnClickListener {

	final RedPaperReviewActivity activity;

	RedPaperDismissClickListener(RedPaperReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		activity.dialog.dismiss();
	}

}
