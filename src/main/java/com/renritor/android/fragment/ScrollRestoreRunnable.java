/*
 * Scrolls the adapter's fragment list so the item at the adapter's currentIndex is selected.
 */
package com.renritor.android.fragment;

import android.widget.ListView;

class ScrollRestoreRunnable implements Runnable {
	final AnnounceListAdapter owner;

	ScrollRestoreRunnable(AnnounceListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.fragment.listView.getRefreshableView()
				.setSelection(owner.currentIndex);
	}
}
