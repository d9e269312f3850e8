/*
 * Pull-to-refresh handler: a pull asks the shared monitor-keys helper to reload. The pull ends
 * when the fragment's receiver gets the loaded or error broadcast.
 */
package com.renritor.android.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.renritor.android.data.MonitorKeysHelper;

class MonitorKeysRefreshListener implements OnRefreshListener<ListView>
{
    final UserMonitorKeysFragment fragment;
    MonitorKeysRefreshListener(UserMonitorKeysFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
        MonitorKeysHelper.get().updateData(fragment.getActivity());
    }
}
