/*
 * On message 1, sets the header text to a label followed by currentPage "/" lastPage, for example
 * "3/10"; all other messages are ignored.
 */
package com.renritor.android.fragment;

import android.os.Handler;
import android.os.Message;

class IntegralWallTextHandler extends Handler {
	final IntegralWallFragment fragment;

	IntegralWallTextHandler(IntegralWallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			fragment.headerText.setText("今日下载获得体力   " + fragment.currentPage
					+ "/" + fragment.lastPage);
			break;
		}
	}
}
