package com.renritor.android.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.renritor.android.app.SettingsManager;

class CreateShortcutDialogListener implements DialogInterface.OnClickListener {
	final NewMainActivity activity;
	final Context context;

	CreateShortcutDialogListener(NewMainActivity paramMainActivity,
			Context paramContext) {
		activity = paramMainActivity;
		context = paramContext;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		activity.installShortcut(context);
		SettingsManager.setBooleanValue(context, "HasHintedCeateShotcut", true);
	}
}
