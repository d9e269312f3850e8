/*
 * Broadcast receiver bound to SimpleWeiShangListFragment; its onReceive takes no action for any
 * broadcast.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WeiShangReceiver2 extends BroadcastReceiver {
    final SimpleWeiShangListFragment fragment;

    WeiShangReceiver2(SimpleWeiShangListFragment simpleWeiShangListFragment) {
        fragment = simpleWeiShangListFragment;
    }

    public void onReceive(Context context, Intent intent) {
    }
}
