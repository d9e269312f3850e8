/*
 * Attached by ExpandToggleListener to an expand animation that is still running; when that
 * animation ends it clicks the same view again, so the toggle is carried out once the animation is
 * over.
 */
package com.renritor.android.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 *扩展动画的监听器
 */
class ExpandAnimationListener implements Animation.AnimationListener{

	final ExpandToggleListener toggleListener;
	final View view;

	ExpandAnimationListener(ExpandToggleListener toggleListener, View view) {
		this.toggleListener = toggleListener;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.performClick();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
	
}
