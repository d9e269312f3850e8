/*
 * Dismisses GoodsDetailActivity's loginDialog when its button is pressed, and does nothing else.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class LoginCancelListener implements DialogInterface.OnClickListener {
	final GoodsDetailActivity activity;

	LoginCancelListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.loginDialog.dismiss();
	}
}
