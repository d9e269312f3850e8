/*
 * Listens for the share_weixin_friends broadcast and passes its int result extra to
 * WeixinWapActivity.onWxResp.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WeixinWapShareReceiver extends BroadcastReceiver {
    final WeixinWapActivity activity;

    WeixinWapShareReceiver(WeixinWapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("share_weixin_friends".equals(action)) {
            // A missing result extra arrives as -1; broadcasts with any other action are ignored.
            int result = intent.getIntExtra("result", -1);
            activity.onWxResp(result);
        }
    }
}
