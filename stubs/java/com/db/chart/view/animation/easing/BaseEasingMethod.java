// Stand-in for WilliamChart (com.db.chart.view.animation.easing).
// Maps the time of an animation to its progress.
package com.db.chart.view.animation.easing;

public abstract class BaseEasingMethod {
	public abstract float next(float time);
}
