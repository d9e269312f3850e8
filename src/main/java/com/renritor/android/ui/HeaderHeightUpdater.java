/*
 * Runnable posted by HeaderAnimator that sets one header height on the animator's layout when the
 * layout's queue runs it.
 */
package com.renritor.android.ui;

class HeaderHeightUpdater implements Runnable {

	HeaderHeightUpdater(HeaderAnimator a, int h) {
		animator = a;
		height = h;
	}

	public void run() {
		animator.layout.setHeaderHeight(height);
	}

	final HeaderAnimator animator;
	final int height;

}
