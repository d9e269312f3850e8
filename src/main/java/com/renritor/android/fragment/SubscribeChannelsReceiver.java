/*
 * Reloads the channel subscription list on any broadcast it receives. The reload is skipped once
 * the fragment is detached, since getActivity() then returns null.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SubscribeChannelsReceiver extends BroadcastReceiver {
    final SubscribeChannlesFragment fragment;

    SubscribeChannelsReceiver(SubscribeChannlesFragment subscribeChannlesFragment) {
        fragment = subscribeChannlesFragment;
    }

    public void onReceive(Context context, Intent intent) {
        if (null != fragment.getActivity())
            fragment.loadData();
    }
}
