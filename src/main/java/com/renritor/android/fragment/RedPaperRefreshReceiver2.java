/*
 * Reacts to the refresh_red_paper_list broadcast by calling the fragment's checkIsWeishang;
 * intents with any other action are ignored.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RedPaperRefreshReceiver2 extends BroadcastReceiver {
    RedPaperRefreshReceiver2(BaseUnoficialRedPaperFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The constant comes first, so an intent with no action is simply ignored.
        if ("refresh_red_paper_list".equals(action)) {
            System.out.println("收到广播  REFRESH_RED_PAPER_LIST");
            fragment.checkIsWeishang();
        }
    }

    final BaseUnoficialRedPaperFragment fragment;
}
