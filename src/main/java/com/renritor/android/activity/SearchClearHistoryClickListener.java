/*
 * Confirm-button handler that erases all search history, then reloads the adapter so the list
 * redraws from the store after the removal.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class SearchClearHistoryClickListener implements DialogInterface.OnClickListener {

	final SearchActivity activity;

	SearchClearHistoryClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.labelHelper.removeAllHistorys();
		activity.historyAdapter.reloadHistory();
	}

}
