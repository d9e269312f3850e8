/*
 * Cancel button of a ChooseTimeDialog: closes the dialog without saving the picked time.
 */
package com.renritor.android.fragment;

import android.view.View;

class ChooseTimeCancelListener implements View.OnClickListener {

	private final ChooseTimeDialog dialog;
	
	ChooseTimeCancelListener(ChooseTimeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

	
}
