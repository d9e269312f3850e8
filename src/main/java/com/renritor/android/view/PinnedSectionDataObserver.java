/*
 * Refreshes the pinned-section list's header whenever the adapter reports that its data has
 * changed or become invalid.
 */
package com.renritor.android.view;

import android.database.DataSetObserver;

class PinnedSectionDataObserver extends DataSetObserver {

	PinnedSectionDataObserver(PinnedSectionListView view) {
		this.view = view;
	}
	private final PinnedSectionListView view;

	@Override
	public void onChanged() {
		view.updateHeader();
	}

	@Override
	public void onInvalidated() {
		view.updateHeader();
	}

}
