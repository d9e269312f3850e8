/*
 * Receives share results for WebEditShareActivity and passes the integer result extra to onWxResp
 * or onWeiboResp, depending on the action.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WebEditShareReceiver extends BroadcastReceiver {

    final WebEditShareActivity activity;

    WebEditShareReceiver(WebEditShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        if ("share_web_weixin_friends".equals(action)) {
            // A missing result extra arrives as -1.
            int errCode = intent.getIntExtra("result", -1);
            activity.onWxResp(errCode);
        } else if ("share_web_weibo_friends".equals(action)) {
            int errCode = intent.getIntExtra("result", -1);
            activity.onWeiboResp(errCode);
        }
    }
}
