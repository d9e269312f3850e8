/*
 * Broadcast receiver for WSActivityEditActivity. The user_weixin_data_update action reloads Weixin
 * data through fetchUserWeixin(false), close_red_paper_create_activity finishes the screen, and
 * any other action is ignored.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WSActivityEditReceiver extends BroadcastReceiver {

    final WSActivityEditActivity activity;

    WSActivityEditReceiver(WSActivityEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("user_weixin_data_update".equals(action)) {
            activity.fetchUserWeixin(false);
        } else if ("close_red_paper_create_activity".equals(action)) {
            activity.finish();
        }
    }
}
