/*
 * Dismisses the activity's popupWindow when the bound view is clicked.
 */
package com.renritor.android.activity;

import android.view.View;

class DiscussDetailDismissClickListener implements View.OnClickListener{
	final DiscussDetailActivity activity;
	
	DiscussDetailDismissClickListener(DiscussDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
	}
}
