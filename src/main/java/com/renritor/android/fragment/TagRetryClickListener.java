/*
 * Retries loading the tag goods list on tap only when a network connection exists; otherwise the
 * tap is ignored. updateData is called before the empty view shows its loading state.
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.network.NetWorkHelper;

class TagRetryClickListener implements android.view.View.OnClickListener {
    final SimpleTagGoodsListFragment fragment;

    TagRetryClickListener(SimpleTagGoodsListFragment simpleTagGoodsListFragment) {
        fragment = simpleTagGoodsListFragment;
    }

    public void onClick(View view) {
        if (NetWorkHelper.IsHaveInternet(fragment.activity)) {
            fragment.updateData();
            fragment.mEmptyView.setLoading(true);
        }
    }
}
