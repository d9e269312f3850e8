/*
 * Opens LoginOrSignActivity from GoodsDetailActivity, then dismisses the activity's loginDialog so
 * the prompt is gone when the user returns.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class LoginConfirmListener implements DialogInterface.OnClickListener {
	final GoodsDetailActivity activity;

	LoginConfirmListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		LoginOrSignActivity.startActivity(activity);
		activity.loginDialog.dismiss();
	}
}
