/*
 * Finishes the sort activity when the attached back view is clicked.
 */
package com.renritor.android.activity;

import android.view.View;

class SortBackClickListener implements View.OnClickListener {

	final SortActivity activity;
	
	SortBackClickListener(SortActivity _a){
		activity = _a;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
