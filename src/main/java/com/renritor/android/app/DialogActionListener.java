package com.renritor.android.app;

import android.content.DialogInterface;
import android.os.Message;

class DialogActionListener implements  DialogInterface.OnClickListener {

	final WebActivity activity;
	final int action;
	final String value;
	final LoginAlertDialog dialog;

	DialogActionListener(WebActivity local, int i, String s,
			LoginAlertDialog logindialog) {
		activity = local;
		action = i;
		value = s;
		dialog = logindialog;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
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
		dialog.dismiss();
	}
}
