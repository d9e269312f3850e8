/*
 * Looks up the window location of the drag grid's child one index before its last visible
 * position, then refreshes the other grid. Any exception, such as one from a null child, is
 * swallowed, and the refresh is then skipped.
 */
package com.renritor.android.view;

import android.view.View;

class ScrollLocatePrevRunnable implements Runnable {
	private MyChannelView view;
	ScrollLocatePrevRunnable(MyChannelView view){
		this.view = view;
	}
	@Override
	public void run() {
		try {
			int[] location = new int[2];
			View itemView = view.dragGrid.getChildAt(view.dragGrid.getLastVisiblePosition()-1);
			itemView.getLocationInWindow(location);
			view.refreshGrid(view.otherGrid);
		} catch (Exception e) {
		}
	}
}
