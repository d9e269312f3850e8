/*
 * Handles what=1 by showing a one-time login hint built from activity.name and activity.type;
 * other message codes are ignored.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;

class OrderWebViewHintHandler extends Handler {
    final OrderWebViewActivity activity;

    OrderWebViewHintHandler(OrderWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (!activity.finished) {
                    activity.showHint("请用" + activity.name + "账号登录" + activity.type);
                    // Setting finished keeps later what=1 messages from showing the hint again.
                    activity.finished = true;
                }
                break;
            default:
                break;
        }
    }
}
