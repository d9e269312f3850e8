// Stand-in for WilliamChart (com.db.chart.view.animation.easing.quint).
// Quintic ease-out.
package com.db.chart.view.animation.easing.quint;

import com.db.chart.view.animation.easing.BaseEasingMethod;

public class QuintEaseOut extends BaseEasingMethod {
	@Override
	public float next(float time) {
		float t = 1 - time;
		return 1 - t * t * t * t * t;
	}
}
