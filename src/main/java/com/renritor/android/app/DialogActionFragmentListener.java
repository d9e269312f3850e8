/*
 * Maps a dialog button click to a message on the fragment's handler, choosing the message by the
 * action code given at construction, then dismisses the stored dialog.
 */
package com.renritor.android.app;

import android.content.DialogInterface;
import android.os.Message;

class DialogActionFragmentListener implements  DialogInterface.OnClickListener {
	final WebFragment fragment;
	final int action;
	final String value;
	final LoginAlertDialog dialog;

	DialogActionFragmentListener(WebFragment webFragment, int actionType, String actionValue,
			LoginAlertDialog loginDialog) {
		fragment = webFragment;
		action = actionType;
		value = actionValue;
		dialog = loginDialog;
	}

	public void onClick(DialogInterface dialogInterface, int which) {
		// Action 1 sends what 1. Action 2 sends what 2 with value as obj. Action 3 sends what 7.
		// Any other action sends nothing.
		switch (action) {
		default:
			break;

		case 1:
			Message message2 = new Message();
			message2.what = 1;
			fragment.handler.sendMessage(message2);
			break;

		case 2:
			Message message1 = new Message();
			message1.obj = value;
			message1.what = 2;
			fragment.handler.sendMessage(message1);
			break;

		case 3:
			Message message = new Message();
			message.what = 7;
			fragment.handler.sendMessage(message);
			break;
		}
		// Runs for every action, and closes the stored LoginAlertDialog rather than the
		// dialogInterface passed to onClick.
		dialog.dismiss();
	}
}
