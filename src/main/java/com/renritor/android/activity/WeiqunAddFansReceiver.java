/*
 * Passes the result extra of a share_weiqun_add_fans broadcast to WeiqunAddFansActivity.onWxResp
 * after printing it. A missing extra reads as -1, and other actions are ignored.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WeiqunAddFansReceiver extends BroadcastReceiver {

    final WeiqunAddFansActivity activity;

    WeiqunAddFansReceiver(WeiqunAddFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("share_weiqun_add_fans".equals(action)) {
            int errCode = intent.getIntExtra("result", -1);
            System.out.println("result = " + errCode);
            activity.onWxResp(errCode);
        }
    }
}
