/*
 * Retry action for the empty view. It calls loadData(true) on the home fragment, then switches the
 * empty view to its loading state only when a network connection exists, so offline taps leave the
 * view unchanged.
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.network.NetWorkHelper;
import com.renritor.android.ui.EmptyView;

class RetryLoadClickListener implements View.OnClickListener
{
    final SubscribeHomeFragment homeFragment;
    final EmptyView emptyView;
    
    RetryLoadClickListener(SubscribeHomeFragment fragment, EmptyView view)
    {
        this.homeFragment = fragment;
        this.emptyView = view;
    }

    @Override
    public void onClick (View v)
    {
        homeFragment.loadData(true);
        if (NetWorkHelper.IsHaveInternet(homeFragment.getActivity()))
        {
            emptyView.setLoading(true);
        }
    }
}
