/*
 * Dialog button handler that sets the app-wide model to 0, whichever button was pressed.
 */
package com.renritor.android.app;

import android.content.DialogInterface;

final class ModelZeroClickListener implements android.content.DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		QApplication.getApp().setModel(0);
	}
}
