/*
 * Click listener that dismisses the SubscribeNoticeDialog it was built with whenever its view is
 * tapped.
 */
package com.renritor.android.app;

import android.view.View;

class DialogDismissClickListener implements android.view.View.OnClickListener {

	final SubscribeNoticeDialog dialog;

	DialogDismissClickListener(SubscribeNoticeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
