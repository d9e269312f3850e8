package com.renritor.android.activity;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
	final NewMainActivity activity;

	FinishDialogListener(NewMainActivity paramNewMainActivity) {
		activity = paramNewMainActivity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		activity.finish();
	}
}
