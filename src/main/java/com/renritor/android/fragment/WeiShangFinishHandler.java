/*
 * Turns message code 1 into the fragment's onFinishLoadData call on the handler's thread; messages
 * with any other code are ignored.
 */
package com.renritor.android.fragment;

import android.os.Handler;
import android.os.Message;

class WeiShangFinishHandler extends Handler {
    public void handleMessage(Message message) {
        if ((message.what == 1)) {
        	fragment.onFinishLoadData();
            return;
        }
    }
    
    WeiShangFinishHandler(BaseWeiShangListFragment fragment) {
		this.fragment=fragment;
	}

	final BaseWeiShangListFragment fragment;
}
