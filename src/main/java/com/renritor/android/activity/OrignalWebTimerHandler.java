/*
 * Raises activity.loadStartTime by one for each what=1 message and queues another what=1 on
 * timeoutHandler one millisecond later; other codes are ignored.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;

class OrignalWebTimerHandler extends Handler {
    final OrignalWebActivity activity;

    OrignalWebTimerHandler(OrignalWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.loadStartTime += 1L;
                activity.timeoutHandler.sendEmptyMessageDelayed(1, 1L);
                break;
            default:
                break;
        }
    }
}
