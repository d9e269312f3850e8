/*
 * Retries loading the filtered goods list on tap, but only when a network connection exists;
 * offline, the tap does nothing. updateData runs before the empty view switches to its loading
 * state.
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.network.NetWorkHelper;

class FilterRetryClickListener implements android.view.View.OnClickListener {
    final SimpleFilterGoodsListFragment fragment;

    FilterRetryClickListener(SimpleFilterGoodsListFragment simpleFilterGoodsListFragment) {
        fragment = simpleFilterGoodsListFragment;
    }

    public void onClick(View view) {
        if (NetWorkHelper.IsHaveInternet(fragment.activity)) {
            fragment.updateData();
            fragment.mEmptyView.setLoading(true);
        }
    }
}
