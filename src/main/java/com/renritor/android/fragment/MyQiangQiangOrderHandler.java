/*
 * Calls the fragment's onFinishLoadData on message 1 and ignores every other message.
 */
package com.renritor.android.fragment;

import android.os.Handler;
import android.os.Message;

class MyQiangQiangOrderHandler extends Handler {
	final MyQiangQiangOrderFragment fragment;

	MyQiangQiangOrderHandler(MyQiangQiangOrderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.onFinishLoadData();
			break;

		default:
			break;
		}
	}
}
