/*
 * On a dialog button tap, dismisses the edit-report activity's dialog and then finishes that
 * activity.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class SubmitSuccessDismissListener implements DialogInterface.OnClickListener {
	final GroupBuyEditReportActivity activity;

	SubmitSuccessDismissListener(GroupBuyEditReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.dialog.dismiss();
		activity.finish();
	}
}
