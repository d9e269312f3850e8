/*
 * Looks up the window location of the other grid's child whose index equals that grid's last
 * visible position, then refreshes the drag grid. Any exception, such as one from a null child, is
 * swallowed, and the refresh is then skipped.
 */
package com.renritor.android.view;

import android.view.View;

class ScrollLocateLastRunnable implements Runnable {
	private MyChannelView view;
	ScrollLocateLastRunnable(MyChannelView view){
		this.view = view;
	}
	@Override
	public void run() {
		try {
			int[] location = new int[2];
			View itemView = view.otherGrid.getChildAt(view.otherGrid.getLastVisiblePosition());
			itemView.getLocationInWindow(location);
			view.refreshGrid(view.dragGrid);
		} catch (Exception e) {
		}
	}
}
