/*
 * Reloads the address manager's data through initDate whenever an address_helper_change broadcast
 * arrives; other actions are ignored.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PostAddressManagerReceiver extends BroadcastReceiver {
    final PostAddressManagerActivity activity;

    PostAddressManagerReceiver(PostAddressManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("address_helper_change".equals(intent.getAction())) {
            activity.initDate();
        }
    }
}
