// Stand-in for Umeng push (com.umeng.message).
// The push service can't be reached, so the device gets no registration id (empty) and no messages.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
	private static PushAgent instance;
	private UmengNotificationClickHandler clickHandler;

	public static PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void setDebugMode(boolean debug) {
	}

	public void enable() {
	}

	public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
		clickHandler = handler;
	}

	/** The handler the SDK hands a tapped message to. */
	public UmengNotificationClickHandler getNotificationClickHandler() {
		return clickHandler;
	}

	public String getRegistrationId() {
		return "";
	}
}
