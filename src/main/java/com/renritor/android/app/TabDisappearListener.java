/*
 * Every callback is empty, unlike TabAppearListener, which makes its view visible on end; this one
 * fills the AnimatorListener slot without side effects.
 */
package com.renritor.android.app;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

/** 收起动画不需要收尾（视图停在移出的位置） */
final class TabDisappearListener implements AnimatorListener {

	public void onAnimationCancel(Animator animator) {
	}

	public void onAnimationEnd(Animator animator) {
	}

	public void onAnimationRepeat(Animator animator) {
	}

	public void onAnimationStart(Animator animator) {
	}
}
