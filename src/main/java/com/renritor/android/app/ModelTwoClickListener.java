/*
 * Dialog button handler that sets the app-wide model to 2, whichever button was pressed.
 */
package com.renritor.android.app;

import android.content.DialogInterface;

final class ModelTwoClickListener implements android.content.DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		QApplication.getApp().setModel(2);
	}
}
