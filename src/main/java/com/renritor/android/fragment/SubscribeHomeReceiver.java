/*
 * Marks the subscription home fragment for refresh by setting needRefresh whenever any broadcast
 * arrives; it loads nothing itself.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SubscribeHomeReceiver extends BroadcastReceiver {
    final SubscribeHomeFragment fragment;

    SubscribeHomeReceiver(SubscribeHomeFragment subscribeHomeFragment) {
        fragment = subscribeHomeFragment;
    }

    public void onReceive(Context context, Intent intent) {
        fragment.needRefresh = true;
    }
}
