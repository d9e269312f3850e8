/*
 * Reveals a view after its animation: only onAnimationEnd acts, setting target to VISIBLE, while
 * the empty start, repeat and cancel callbacks leave visibility unchanged.
 */
package com.renritor.android.app;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

final class TabAppearListener implements AnimatorListener {
	final View target;

	TabAppearListener(View target) {
		this.target = target;
	}

	public void onAnimationCancel(Animator animator) {
	}

	public void onAnimationEnd(Animator animator) {
		target.setVisibility(View.VISIBLE);
	}

	public void onAnimationRepeat(Animator animator) {
	}

	public void onAnimationStart(Animator animator) {
	}
}
