/*
 * Broadcast receiver bound to SimpleExplosionGoodsListFragment; its onReceive takes no action, so
 * a broadcast has no effect here.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ExplosionReceiver extends BroadcastReceiver {
    final SimpleExplosionGoodsListFragment fragment;

    ExplosionReceiver(SimpleExplosionGoodsListFragment explosiongoodslistfragment) {
        fragment = explosiongoodslistfragment;
    }

    public void onReceive(Context context, Intent intent) {
    }
}
