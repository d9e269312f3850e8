/*
 * Receiver for the unofficial red-paper fragment that switches its pager to the first page when
 * the red-paper action broadcast arrives; it ignores all other actions.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RedPaperBroadcastReceiver extends BroadcastReceiver{
    final UnoficialRedPaperFragment fragment;
    RedPaperBroadcastReceiver(UnoficialRedPaperFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if("qiang_doing_red_paper".equals(action)) {
            System.out.println("收到广播  QIANG_DOING_RED_PAPER");
            // The first page is selected regardless of the current page.
            fragment.viewPager.setCurrentItem(0);
        }
    }
}
