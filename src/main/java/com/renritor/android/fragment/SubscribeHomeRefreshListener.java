/*
 * Reloads the subscribe home fragment when the user pulls to refresh. It calls loadData(false),
 * whereas the retry button passes true.
 */
package com.renritor.android.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class SubscribeHomeRefreshListener implements OnRefreshListener<ListView>
{
    final SubscribeHomeFragment homeFragment;
    
    SubscribeHomeRefreshListener(SubscribeHomeFragment fragment)
    {
        homeFragment = fragment;
    }
    
    @Override
    public void onRefresh (PullToRefreshBase<ListView> refreshView)
    {
        homeFragment.loadData(false);
    }

}
