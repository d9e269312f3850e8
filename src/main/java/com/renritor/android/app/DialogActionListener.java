/*
 * Activity counterpart of DialogActionFragmentListener: a button click posts a message chosen by
 * the action code to the activity's handler, then the stored dialog is dismissed.
 */
package com.renritor.android.app;

import android.content.DialogInterface;
import android.os.Message;

class DialogActionListener implements  DialogInterface.OnClickListener {

	final WebActivity activity;
	final int action;
	final String value;
	final LoginAlertDialog dialog;

	DialogActionListener(WebActivity webActivity, int actionType, String actionValue,
			LoginAlertDialog loginDialog) {
		activity = webActivity;
		action = actionType;
		value = actionValue;
		dialog = loginDialog;
	}

	public void onClick(DialogInterface dialogInterface, int which) {
		// Action codes map 1 to what 1, 2 to what 2 carrying value as obj, and 3 to what 7. Other
		// codes post nothing.
		switch (action) {
		default:
			break;

		case 1:
			Message message2 = new Message();
			message2.what = 1;
			activity.handler.sendMessage(message2);
			break;

		case 2:
			Message message1 = new Message();
			message1.obj = value;
			message1.what = 2;
			activity.handler.sendMessage(message1);
			break;

		case 3:
			Message message = new Message();
			message.what = 7;
			activity.handler.sendMessage(message);
			break;
		}
		// Dismissal happens whatever the action and targets the stored LoginAlertDialog.
		dialog.dismiss();
	}
}
