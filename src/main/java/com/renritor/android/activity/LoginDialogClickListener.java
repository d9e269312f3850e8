/*
 * Same flow as LoginConfirmListener, but for DiscussDetailActivity: it starts LoginOrSignActivity
 * and then dismisses that activity's joinDialog.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class LoginDialogClickListener implements DialogInterface.OnClickListener {
	final DiscussDetailActivity activity;

	LoginDialogClickListener(DiscussDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LoginOrSignActivity.startActivity(activity);
		activity.joinDialog.dismiss();
	}
}
