/*
 * Forwards any click on the attached view to the detail activity's startDownload.
 */
package com.renritor.android.activity;

import android.view.View;

class AppDetailClickListener implements View.OnClickListener {

	final AppDetailActivity activity;
	
	AppDetailClickListener(AppDetailActivity _a){
		activity = _a;
	}
	
	@Override
	public void onClick(View v) {
		activity.startDownload();
	}

}
