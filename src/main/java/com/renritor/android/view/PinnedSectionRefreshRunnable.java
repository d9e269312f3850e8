/*
 * Runnable that refreshes the pinned-section list's header, so the update can be deferred until
 * the runnable is run.
 */
package com.renritor.android.view;

class PinnedSectionRefreshRunnable implements Runnable {

	private final PinnedSectionListView view;

	PinnedSectionRefreshRunnable(PinnedSectionListView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.updateHeader();
	}

}
