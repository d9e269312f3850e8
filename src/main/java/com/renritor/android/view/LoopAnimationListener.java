/*
 * Keeps the lock animation set looping by restarting it each time it ends. The fragment's
 * lockState counts the finished runs. Every third run also starts the separate animator and waits
 * one second before the set replays.
 */
package com.renritor.android.view;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * 锁的循环动画监听器
 */
class LoopAnimationListener extends AnimatorListenerAdapter {

	LoopAnimationListener(LockedSubscribeChannelsFragment fragment,ValueAnimator animator,AnimatorSet set){
		this.fragment = fragment;
		this.animator = animator;
		this.set = set;
	}
	private final LockedSubscribeChannelsFragment fragment;
	private final ValueAnimator animator;
	private final AnimatorSet set;
	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		fragment.lockState++;
		// lockState goes 1, 2, then 3, which resets it to 0, so the extra animator and the 1000 ms
		// delay happen once every three runs.
		if(fragment.lockState>=3){
			fragment.lockState = 0;
			animator.start();
			set.setStartDelay(1000);
		}else{
			set.setStartDelay(0);
		}
		 // Restarting the set from its own end callback is what makes the loop repeat.
		 set.start();
	}

}
