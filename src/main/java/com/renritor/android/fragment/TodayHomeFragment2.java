/*
 * SubscribeHomeFragment subclass that listens for the local broadcast "user_all_subscribed" while
 * attached. The receiver is registered in onAttach and removed in onDetach.
 */
package com.renritor.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 订阅首页，下拉刷新在订阅数据返回后结束
 */
public class TodayHomeFragment2 extends SubscribeHomeFragment
{
    boolean succeeded = false;

    /**
     * Created together with the fragment, so the same receiver instance is both registered and
     * unregistered.
     */
    private BroadcastReceiver todayReceiver = new TodayHomeReceiver(this);

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        LocalBroadcastManager.getInstance(activity).registerReceiver(todayReceiver, new IntentFilter("user_all_subscribed"));
    }

    @Override
    public void onDetach()
    {
        // Unregisters with the app-wide LocalBroadcastManager used in onAttach, before the base
        // class detaches.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(todayReceiver);
        super.onDetach();
    }
}
