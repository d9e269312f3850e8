/*
 * Login prompt button on the filter screen: opens the login or sign-up screen, then dismisses the
 * activity's login dialog.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class FilterLoginDialogListener implements DialogInterface.OnClickListener {

	final FilterActivity activity;

	FilterLoginDialogListener(FilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LoginOrSignActivity.startActivity(activity);
		activity. loginDialog.dismiss();
	}

}
