/*
 * Broadcast receiver bound to SimpleWeiShangWapListFragment; its onReceive takes no action for any
 * broadcast.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WeiShangWapReceiver extends BroadcastReceiver {
    final SimpleWeiShangWapListFragment fragment;

    WeiShangWapReceiver(SimpleWeiShangWapListFragment simpleWeiShangWapListFragment) {
        fragment = simpleWeiShangWapListFragment;
    }

    public void onReceive(Context context, Intent intent) {
    }
}
