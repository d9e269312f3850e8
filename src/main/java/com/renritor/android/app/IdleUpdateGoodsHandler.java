/*
 * Handler whose switch has only a default branch, so every message it receives is dropped without
 * effect.
 */
package com.renritor.android.app;

import android.os.Handler;
import android.os.Message;

class IdleUpdateGoodsHandler extends Handler {
	
	final UpdateGoodsData data;
	
	IdleUpdateGoodsHandler(UpdateGoodsData data) {
		this.data = data;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		}
	}
}
