/*
 * Passes the result code of a share_freedom_add_fans broadcast to the activity's onWxResp, using
 * -1 when the intent carries no result extra; other actions, and a null action, are ignored.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 *微信响应消息接收器
 */
class FreedomWxRespReceiver extends BroadcastReceiver {

	final FreedomAddFansActivity activity;

	FreedomWxRespReceiver(FreedomAddFansActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if ("share_freedom_add_fans".equals(action)) {
			int result = intent.getIntExtra("result", -1);
			activity.onWxResp(result);
		}
	}

}
