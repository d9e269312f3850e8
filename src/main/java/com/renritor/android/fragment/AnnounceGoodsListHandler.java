/*
 * Runs the fragment's onFinishLoadData on this handler's thread when a message with what 0
 * arrives; any other message code is ignored.
 */
package com.renritor.android.fragment;

import android.os.Handler;
import android.os.Message;

class AnnounceGoodsListHandler extends Handler {
	final BaselistAnnounceGoodsListFragment fragment;
	 
	AnnounceGoodsListHandler(BaselistAnnounceGoodsListFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			fragment.onFinishLoadData();
		}
	}

}
