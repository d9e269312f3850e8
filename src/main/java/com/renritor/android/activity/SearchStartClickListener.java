/*
 * Opens SearchActivity from the sort screen on any click of the attached view.
 */
package com.renritor.android.activity;

import android.view.View;

class SearchStartClickListener implements View.OnClickListener {

	final SortActivity activity;
	
	SearchStartClickListener(SortActivity _a){
		activity = _a;
	}
	
	@Override
	public void onClick(View v) {
		SearchActivity.startActivity(activity);
	}

}
