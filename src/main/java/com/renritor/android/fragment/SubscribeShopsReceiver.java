/*
 * Broadcast receiver that reloads the shops fragment's data on every broadcast it gets, without
 * looking at the intent's action or extras.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SubscribeShopsReceiver extends BroadcastReceiver
{
    final SubscribeShopsFragment shopsFragment;
    
    SubscribeShopsReceiver(SubscribeShopsFragment fragment)
    {
        shopsFragment = fragment;
    }
    
    @Override
    public void onReceive (Context context,
            Intent intent)
    {
        shopsFragment.loadData();
    }

}
