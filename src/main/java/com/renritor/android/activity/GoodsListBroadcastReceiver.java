/*
 * Reacts to broadcasts for GoodsListActivity. Of the actions it checks, only has_monitor_goods has
 * an effect: it makes the view-change control visible.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class GoodsListBroadcastReceiver extends BroadcastReceiver {
    final GoodsListActivity activity;

    GoodsListBroadcastReceiver(GoodsListActivity goodsListActivity) {
        activity = goodsListActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String s = intent.getAction();
        // channels_updated, shops_updated and user_monitor_keys_loaded fall through with no
        // action. A null action also does nothing, since equals is called on the literals.
        if (!"channels_updated".equals(s))
            if (!"shops_updated".equals(s))
                if (!"user_monitor_keys_loaded".equals(s) && "has_monitor_goods".equals(s))
                    activity.setViewChangeVisible(true);
    }
}
