/*
 * Forwards each pull-to-refresh gesture to the owning AnnounceHomeFragment, which reloads its data
 * through loadData.
 */
package com.renritor.android.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class AnnounceHomeRefreshListener implements OnRefreshListener {

    AnnounceHomeRefreshListener(AnnounceHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        fragment.loadData();
    }

    /**
     * Fragment whose data a pull reloads; set once in the constructor.
     */
    final AnnounceHomeFragment fragment;
}
