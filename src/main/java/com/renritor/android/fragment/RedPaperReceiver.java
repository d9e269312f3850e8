/*
 * Reloads the red paper page when the user logs in, when user data changes or when a list refresh
 * is requested; the qiang_doing_red_paper action only prints a trace line.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RedPaperReceiver extends BroadcastReceiver {

    final RedPaperFragment fragment;

    RedPaperReceiver(RedPaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("qiang_doing_red_paper".equals(action)) {
            System.out.println("收到广播  QIANG_DOING_RED_PAPER");
        } else if ("user_login".equals(action) || "user_data_update".equals(action) || "refresh_red_paper_list".equals(action)) {
            fragment.loadRedPaperPage();
        }
    }
}
