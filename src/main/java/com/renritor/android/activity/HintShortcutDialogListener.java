package com.renritor.android.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.renritor.android.app.SettingsManager;

class HintShortcutDialogListener implements DialogInterface.OnClickListener {
	final NewMainActivity activity;
	final Context context;

	HintShortcutDialogListener(NewMainActivity paramNewMainActivity,
			Context paramContext) {
		activity = paramNewMainActivity;
		context = paramContext;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		SettingsManager.setBooleanValue(context, "HasHintedCeateShotcut", true);
	}
}
