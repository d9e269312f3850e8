/*
 * Broadcast receiver bound to SimpleMyWeiXinListFragment; its onReceive takes no action for any
 * broadcast.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MyWeiXinReceiver extends BroadcastReceiver {
    final SimpleMyWeiXinListFragment fragment;

    MyWeiXinReceiver(SimpleMyWeiXinListFragment simpleMyWeiXinListFragment) {
        fragment = simpleMyWeiXinListFragment;
    }

    public void onReceive(Context context, Intent intent) {
    }
}
