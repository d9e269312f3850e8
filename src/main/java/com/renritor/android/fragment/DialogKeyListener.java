/*
 * When the back key is released, hides the close button, dismisses the dialog and consumes the
 * event; every other event, including back key-down, returns false and passes through.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

class DialogKeyListener implements DialogInterface.OnKeyListener {
	final SearchOverviewDialog dialog;

	DialogKeyListener(SearchOverviewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			dialog.closeButton.setVisibility(View.INVISIBLE);
			dialog.dismiss();
			return true;
		}
		return false;
	}
}
