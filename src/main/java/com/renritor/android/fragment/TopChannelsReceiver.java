/*
 * Receiver that reloads the top channels fragment's data when a broadcast arrives, whatever its
 * action.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TopChannelsReceiver extends BroadcastReceiver{
    final TopChannelsFragment fragment;
    TopChannelsReceiver(TopChannelsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // The reload is skipped while the fragment has no activity or its adapter is not yet
        // created.
        if (fragment.getActivity() == null || fragment.adapter == null)
            return;
        fragment.loadData();
    }
}
