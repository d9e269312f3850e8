// Stand-in for WilliamChart (com.db.chart.view.animation).
// How a chart's line grows in or out, and what runs after.
package com.db.chart.view.animation;

import com.db.chart.view.animation.easing.BaseEasingMethod;

public class Animation {
	public long duration = 1000;
	public BaseEasingMethod easing;
	public Runnable endAction;

	/**
	 * Ignored in this stub, unlike WilliamChart.
	 */
	public Animation setAlpha(int alpha) {
		return this;
	}

	public Animation setEasing(BaseEasingMethod easing) {
		this.easing = easing;
		return this;
	}

	public Animation setOverlap(float overlap, int[] order) {
		return this;
	}

	public Animation setStartPoint(float x, float y) {
		return this;
	}

	public Animation setEndAction(Runnable endAction) {
		this.endAction = endAction;
		return this;
	}
}
