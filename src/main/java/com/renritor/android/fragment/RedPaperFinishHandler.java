/*
 * Turns message code 1 into the fragment's onFinishLoadData call on the handler's thread; any
 * other code does nothing.
 */
package com.renritor.android.fragment;

import android.os.Handler;
import android.os.Message;

class  RedPaperFinishHandler extends Handler {
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			fragment.onFinishLoadData();
			break;
		}
	}
	
	RedPaperFinishHandler(BaseUnoficialRedPaperFragment fragment) {
		this.fragment=fragment;
	}

	final BaseUnoficialRedPaperFragment fragment;
}
