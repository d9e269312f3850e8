/*
 * Turns the end of an animation into a Handler message. When an Animator finishes, a message with
 * code 4096 and the stored messageArg as arg1 goes to the handler. Start, repeat and cancel
 * callbacks do nothing.
 */
package com.renritor.android.app;

import android.os.Handler;
import android.os.Message;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;

final class AnimationEndListener  
implements AnimatorListener {
	final int messageArg;
	final Handler handler;

	AnimationEndListener(int i, Handler handler1) {
		messageArg = i;
		handler = handler1;
	}

	public void onAnimationCancel(Animator animator) {
	}

	public void onAnimationEnd(Animator animator) {
		Message message = new Message();
		message.what = 4096;
		message.arg1 = messageArg;
		handler.sendMessage(message);
	}

	public void onAnimationRepeat(Animator animator) {
	}

	public void onAnimationStart(Animator animator) {
	}
}
