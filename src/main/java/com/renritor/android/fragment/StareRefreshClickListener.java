/*
 * Refreshes the watched-goods list on tap. refresh runs whatever the connectivity, while the empty
 * view's loading state turns on only when the network is available.
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.network.NetWorkHelper;

class StareRefreshClickListener implements android.view.View.OnClickListener {
    final SimpleStareAtGoodsListFragment fragment;

    StareRefreshClickListener(SimpleStareAtGoodsListFragment simpleStareAtGoodsListFragment) {
        fragment = simpleStareAtGoodsListFragment;
    }

    public void onClick(View view) {
        fragment.refresh();
        if (NetWorkHelper.IsHaveInternet(fragment.activity))
            fragment.mEmptyView.setLoading(true);
    }
}
