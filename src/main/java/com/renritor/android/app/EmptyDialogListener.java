package com.renritor.android.app;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {

	final WebActivity activity;

	EmptyDialogListener(WebActivity webactivity) {
		activity = webactivity;
	}

	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
