/*
 * Runnable that makes the search overview dialog's close button visible when it runs.
 */
package com.renritor.android.fragment;

import android.view.View;

class ShowCloseButtonTask implements Runnable {
	final SearchOverviewDialog dialog;

	ShowCloseButtonTask(SearchOverviewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.closeButton.setVisibility(View.VISIBLE);
	}
}
