/*
 * Background thread that steps a StickyLayout header from originalHeight toward targetHeight. It
 * posts each height to the layout's UI queue every 10 ms and can record the final height when it
 * ends.
 */
package com.renritor.android.ui;

class HeaderAnimator extends Thread {
	HeaderAnimator(StickyLayout l, String name, int s, int th, int oh, float ss, boolean u) {
		super(name);
		layout = l;
		steps = s;
		targetHeight = th;
		originalHeight = oh;
		stepSize = ss;
		updateOriginalHeight = u;
	}

	@Override
	public void run() {
		for (int i = 0; i < steps; i++) {
			int h;
			// The last step uses targetHeight exactly, so the int casts never leave the header
			// short. For example, original 100, stepSize 20 and steps 4 give 100, 120, 140, then
			// the target.
			if (i == steps - 1)
				h = targetHeight;
			else
				h = (int) (originalHeight + i * stepSize);
			layout.post(new HeaderHeightUpdater(this, h));
			try {
				sleep(10);
			} catch (InterruptedException e1) {
				// An interrupt only prints the trace; the loop keeps going.
				e1.printStackTrace();
			}
		}
		// This runs on the animator thread, not through post. With steps at 0 it is the only
		// effect.
		if (updateOriginalHeight)
			layout.setOriginalHeaderHeight(targetHeight);
	}

	final StickyLayout layout;
	final int steps, targetHeight, originalHeight;
	final float stepSize;
	final boolean updateOriginalHeight;
}
