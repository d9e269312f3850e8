/*
 * Starts a contact load on message 0 by calling ContactHelper.loadData with "2". Case 0 falls into
 * default, which only breaks, and every message still reaches super.handleMessage.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;

import com.renritor.android.data.ContactHelper;

class ContactLoadHandler extends Handler {
	final NewMainActivity activity;

	ContactLoadHandler(NewMainActivity newMainActivity) {
		activity = newMainActivity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			ContactHelper.get(activity).loadData("2");
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
