/*
 * Receives monitor-key and login broadcasts for the user keys fragment. A successful load copies
 * the helper's keys and total into the fragment, ends the pull-to-refresh and refreshes the empty
 * state. A load error ends the refresh and shows a network hint. A login ends any refresh and asks
 * the helper to reload, which in turn leads to one of the load broadcasts.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renritor.android.R;
import com.renritor.android.activity.NewMainActivity;
import com.renritor.android.data.MonitorKeysHelper;

class MonitorKeysReceiver2 extends BroadcastReceiver
{
    final UserMonitorKeysFragment fragment;
    MonitorKeysReceiver2(UserMonitorKeysFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // The helper is read only on the success action, so the fragment keeps its old keys when a
        // load fails.
        if ("user_monitor_keys_loaded".equals(action))
        {
            fragment.monitorKeys = MonitorKeysHelper.get().getMonitorKeys();
            fragment.totalCount = MonitorKeysHelper.get().getTotalCount();
            fragment.listView.onRefreshComplete();
            fragment.refreshEmptyState();
        }
        else if ("user_monitor_keys_loaded_error".equals(action))
        {
            fragment.listView.onRefreshComplete();
            // The activity is cast to the main activity; it is null when the fragment is detached,
            // and then the hint is skipped.
            NewMainActivity activity = (NewMainActivity)fragment.getActivity();
            if(activity!=null)
                activity.showHint(fragment.getString(R.string.network_error));
        }
        else if ("user_login".equals(action))
        {
            // On login the list may not exist yet, so the refresh is ended only when the list view
            // is present.
            if (fragment.listView != null)
                fragment.listView.onRefreshComplete();
            MonitorKeysHelper.get().updateData(fragment.getActivity());
        }
    }
}
