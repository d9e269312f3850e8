/*
 * Broadcast receiver for the today home fragment. It ends the pull-to-refresh animation when the
 * refresh view exists, and sets succeeded to true when the intent's succeed extra is true; a false
 * or missing extra leaves the flag as it was.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TodayHomeReceiver extends BroadcastReceiver
{
    final TodayHomeFragment2 todayFragment;
    
    TodayHomeReceiver(TodayHomeFragment2 fragment)
    {
        todayFragment = fragment;
    }
    
    @Override
    public void onReceive (Context context,
            Intent intent)
    {
        if (todayFragment.refreshView != null)
        {
            todayFragment.refreshView.onRefreshComplete();
        }
        if (intent.getBooleanExtra("succeed", false))
        {
            todayFragment.succeeded = true;
        }
    }

}
