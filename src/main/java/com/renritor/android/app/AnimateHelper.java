/*
 * Static helpers that drive nineoldandroids property animations on a view's translation. The two
 * tab methods slide a view in from, or out to, a given pixel offset over 250 ms. The label method
 * plays a small two-leg hop and reports through listeners built around the caller's Handler.
 */
package com.renritor.android.app;

import android.os.Handler;
import android.view.View;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class AnimateHelper {
	
	/**
	 * Forces the view visible first so the slide can be seen, then animates translationX and
	 * translationY together from (x, y) back to 0; e.g. x=0, y=200 slides the view up 200 px into
	 * its laid-out place.
	 */
	public static void TabAnimateAppear(View target, int x, int y) {
		if(target.getVisibility() != View.VISIBLE) {
			target.setVisibility(View.VISIBLE);
		}
		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator xx = ObjectAnimator.ofFloat(target, "translationX", x, 0);
		ObjectAnimator yy = ObjectAnimator.ofFloat(target, "translationY", y, 0);
		animatorSet.playTogether(xx, yy);
		animatorSet.addListener(new TabAppearListener(target));
		animatorSet.setDuration(250).start();
	}
	
	/**
	 * Mirror of the appear method: moves the view from its laid-out place out to (x, y), with
	 * visibility forced on so the exit is seen.
	 */
	public static void TabAnimateDisappear(View target, int x, int y) {
		if(target.getVisibility() != View.VISIBLE) {
			target.setVisibility(View.VISIBLE);
		}
		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator xx = ObjectAnimator.ofFloat(target, "translationX", 0, x);
		ObjectAnimator yy = ObjectAnimator.ofFloat(target, "translationY", 0, y);
		animatorSet.playTogether(xx, yy);
		animatorSet.addListener(new TabDisappearListener());
		animatorSet.setDuration(250).start();
	}
	
	public static void labelAnimate(View target, int position, Handler myHandle) {
		final int PERIOD = 10;
		final int DURATION = 100;
		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator xx = ObjectAnimator.ofFloat(target, "translationX", 0, PERIOD);
		xx.setDuration(DURATION);
		ObjectAnimator yy = ObjectAnimator.ofFloat(target, "translationY", 0, -PERIOD);
		yy.setDuration(DURATION);
		ObjectAnimator xx2 = ObjectAnimator.ofFloat(target, "translationX", PERIOD, 0);
		xx.setDuration(DURATION);
		ObjectAnimator yy2 = ObjectAnimator.ofFloat(target, "translationY", -PERIOD, 0);
		yy.setDuration(DURATION);
		animatorSet.playTogether(xx, yy);
		// The first leg moves 10 px right and 10 px up; both return legs start when xx ends,
		// bringing the view back to 0. The set's duration below is applied to every child
		// animator.
		animatorSet.play(xx2).after(xx);
		animatorSet.play(yy2).after(xx);
		xx.addListener(new AnimationEndListener(position, myHandle));
		animatorSet.addListener(new LabelSetListener(myHandle));
		animatorSet.setDuration(DURATION * 2).start();
	}
}
