/*
 * Slides a view in or out by animating its bottom margin between minus its measured height and
 * zero. The view must already be measured and use MarginLayoutParams. The constructor sets the
 * starting margin and makes the view visible, and a collapse sets it GONE at the end.
 */
package com.renritor.android.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 展开（type 0）或收起（type 1）一个视图：逐步改变它的 bottomMargin
 */
public class ExpandCollapseAnimation extends Animation {

	public static final int EXPAND = 0;
	public static final int COLLAPSE = 1;

	private final View animatedView;
	private final int endHeight;
	private final int type;
	private final ViewGroup.MarginLayoutParams layoutParams;

	public ExpandCollapseAnimation(View view, int type) {
		animatedView = view;
		// Read once here; a view not yet measured gives 0, and then nothing moves.
		endHeight = view.getMeasuredHeight();
		layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		this.type = type;
		layoutParams.bottomMargin = type == EXPAND ? -endHeight : 0;
		view.setVisibility(View.VISIBLE);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (interpolatedTime < 1.0f) {
			if (type == EXPAND) {
				// For example, with a height of 200 at time 0.25, the margin is -150 when
				// expanding and -50 when collapsing.
				layoutParams.bottomMargin = -endHeight + (int) (endHeight * interpolatedTime);
			} else {
				layoutParams.bottomMargin = -(int) (endHeight * interpolatedTime);
			}
		} else if (type == EXPAND) {
			layoutParams.bottomMargin = 0;
		} else {
			// Hidden at the end so the collapsed view takes up no space.
			layoutParams.bottomMargin = -endHeight;
			animatedView.setVisibility(View.GONE);
		}
		animatedView.requestLayout();
	}
}
