/*
 * Pull-event listener for the subscribe home pull-to-refresh list. It keeps the fragment, but
 * onPullEvent has an empty body, so changes in pull state and direction are received and ignored.
 */
package com.renritor.android.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;

class SubscribeHomePullEventListener implements OnPullEventListener<ListView>
{
    final SubscribeHomeFragment homeFragment;

    SubscribeHomePullEventListener (SubscribeHomeFragment fragment)
    {
        homeFragment = fragment;
    }
    
    @Override
    public void onPullEvent (PullToRefreshBase<ListView> refreshView,
            State state,
            Mode direction)
    {
    }

}
