/*
 * When the unlock animation ends, this listener hides the fragment's lock container. It then sends
 * a local broadcast announcing that the recommended channels are unlocked.
 */
package com.renritor.android.view;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * 解锁完成后的动画监听器
 */
class UnlockFinishListener extends AnimatorListenerAdapter {

	UnlockFinishListener(LockedSubscribeChannelsFragment fragment){
		this.fragment = fragment;
	}
	private final LockedSubscribeChannelsFragment fragment;
	@Override
	public void onAnimationEnd(Animator animation) {
		 super.onAnimationEnd(animation);
		 fragment.lockContainer.setVisibility(View.GONE);
		 // LocalBroadcastManager delivers this only inside the app's own process, to receivers
		 // registered for this exact action string.
		 LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(new Intent("unlock_recommend_channles_finish"));
	}
}
