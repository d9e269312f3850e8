/*
 * Holds the BaseFragmentActivity that it finishes, and judges each fling by distance alone.
 */
package com.renritor.android.app;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** 手势：从左向右快速划动时关闭页面（返回） */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
	final BaseFragmentActivity activity;

	GestureListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// The fling needs more than 200 px of rightward travel with under 100 px of vertical
		// drift, whatever the velocity. From x 50 to x 300 with 40 px down, it finishes the
		// activity; null events are skipped.
		if (e1 != null && e2 != null && e2.getX() - e1.getX() > 200 && Math.abs(e2.getY() - e1.getY()) < 100) {
			activity.finish();
			return true;
		}
		return false;
	}
}
