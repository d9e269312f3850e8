// Stand-in for Umeng push (com.umeng.message).
// Handles a tap on a pushed notification.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
	/** Called by the SDK when the user taps a pushed notification; a message sent with after_open "go_custom" goes to the app. */
	public void handleMessage(Context context, UMessage msg) {
		if ("go_custom".equals(msg.after_open)) {
			dealWithCustomAction(context, msg);
		}
	}

	public void dealWithCustomAction(Context context, UMessage msg) {
	}
}
