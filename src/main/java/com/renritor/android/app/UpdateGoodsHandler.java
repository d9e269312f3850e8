/*
 * Handler that calls saveVercodes on message 0, the message GoodsUpdateRunnable sends after a
 * failed update; every message is then passed to the base Handler.
 */
package com.renritor.android.app;

import android.os.Handler;
import android.os.Message;

class UpdateGoodsHandler extends Handler {
	
	final UpdateGoodsData data;
	
	UpdateGoodsHandler(UpdateGoodsData data) {
		this.data = data;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			data.saveVercodes();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
