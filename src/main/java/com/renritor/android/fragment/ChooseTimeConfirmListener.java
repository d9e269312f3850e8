/*
 * Confirm button of a ChooseTimeDialog. It closes the dialog, then saves the picked hour and
 * minute for the dialog's type; without a notifyListener, nothing is saved.
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.app.NotificationHelper;

class ChooseTimeConfirmListener implements View.OnClickListener {
	
	private final ChooseTimeDialog dialog;
	
	ChooseTimeConfirmListener(ChooseTimeDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (dialog.notifyListener != null) {
			int hour = dialog.hourPicker.getValue();
			int minute = dialog.minutePicker.getValue();
			NotificationHelper.get().setNotify(dialog.dialogType,hour,minute);
			// The listener receives the value read back from NotificationHelper, not the raw
			// picker values.
			dialog.notifyListener.onConfigured(dialog.dialogType, NotificationHelper.get().getNotify(dialog.dialogType));
		}
	}

}
