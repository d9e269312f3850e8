/*
 * Animator listener whose four callbacks all have empty bodies, so starting, repeating, cancelling
 * or ending the animation triggers nothing here.
 */
package com.renritor.android.app;

import android.os.Handler;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

/** 标签点动结束；订阅图标已由 AnimationEndListener 通知，这里无需再发消息 */
final class LabelSetListener implements AnimatorListener {
	final Handler handler;

	LabelSetListener(Handler handler) {
		this.handler = handler;
	}

	public void onAnimationCancel(Animator animator) {
	}

	public void onAnimationEnd(Animator animator) {
	}

	public void onAnimationRepeat(Animator animator) {
	}

	public void onAnimationStart(Animator animator) {
	}
}
