/*
 * Click handler for the WeiXin lock. It logs a ClickWeiXinLock analytics event through Umeng, then
 * shows the unlock prompt dialog in the fragment's activity.
 */
package com.renritor.android.view;

import android.view.View;

import com.renritor.android.fragment.UnlockPromptDialog;
import com.umeng.analytics.MobclickAgent;

class WeiXinLockClickListener implements View.OnClickListener {

	WeiXinLockClickListener(LockedSubscribeChannelsFragment fragment){
		this.fragment = fragment;
	}
	private final LockedSubscribeChannelsFragment fragment;
	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(fragment.getActivity(), "ClickWeiXinLock");
		new UnlockPromptDialog(fragment.getActivity()).show();
	}

}
