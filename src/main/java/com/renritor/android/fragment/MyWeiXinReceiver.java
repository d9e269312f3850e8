package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MyWeiXinReceiver extends BroadcastReceiver {
    final SimpleMyWeiXinListFragment fragment;

    MyWeiXinReceiver(SimpleMyWeiXinListFragment simplemyweixinlistfragment) {
        fragment = simplemyweixinlistfragment;
    }

    public void onReceive(Context context, Intent intent) {
    }
}
