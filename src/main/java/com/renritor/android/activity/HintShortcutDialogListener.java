/*
 * Dialog button that only sets "HasHintedCeateShotcut" to true, recording the hint without
 * installing a shortcut. CreateShortcutDialogListener sets the same flag after installing.
 */
package com.renritor.android.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.renritor.android.app.SettingsManager;

class HintShortcutDialogListener implements DialogInterface.OnClickListener {
	final NewMainActivity activity;
	final Context context;

	HintShortcutDialogListener(NewMainActivity newMainActivity,
			Context fromContext) {
		activity = newMainActivity;
		context = fromContext;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SettingsManager.setBooleanValue(context, "HasHintedCeateShotcut", true);
	}
}
