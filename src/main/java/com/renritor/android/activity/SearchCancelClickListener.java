/*
 * Dialog button listener that cancels the dialog it is attached to, leaving the search history and
 * SearchActivity state unchanged.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class SearchCancelClickListener implements DialogInterface.OnClickListener {

	final SearchActivity activity;

	SearchCancelClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
