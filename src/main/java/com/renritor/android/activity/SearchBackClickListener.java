/*
 * Back button handler that closes the SearchActivity it was built with.
 */
package com.renritor.android.activity;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {

	final SearchActivity activity;

	SearchBackClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
