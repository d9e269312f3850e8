/*
 * Broadcast receiver that plays the fragment's unlock animation on its lock icon for any intent it
 * receives, whatever the action or extras.
 */
package com.renritor.android.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LockedSubscribeReceiver extends BroadcastReceiver {

	LockedSubscribeReceiver(LockedSubscribeChannelsFragment fragment){
		this.fragment = fragment;
	}
	private final LockedSubscribeChannelsFragment fragment;
	@Override
	public void onReceive(Context context, Intent intent) {
		// Skips the animation when the fragment has no activity or its lock icon does not exist
		// yet.
		if(fragment.getActivity()!=null&&fragment.lockIcon!=null){
			//播放解锁动画
			fragment.playUnlockAnimation(fragment.lockIcon);
		}
	}

}
