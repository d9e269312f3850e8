/*
 * Retries the channel goods load on tap. The loading indicator shows only when a connection
 * exists, but loadData(true, false) runs either way. For tag 66 it also requests articles from
 * lastTimestamp while none have been loaded.
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.network.NetWorkHelper;

class ChannelRetryClickListener implements android.view.View.OnClickListener {
    final SimpleChannelGoodsListFragment fragment;

    ChannelRetryClickListener(SimpleChannelGoodsListFragment simpleChannelGoodsListFragment) {
        fragment = simpleChannelGoodsListFragment;
    }

    public void onClick(View view) {
        if (NetWorkHelper.IsHaveInternet(fragment.mActivity))
            fragment.mEmptyView.setLoading(true);
        fragment.loadData(true, false);
        if (fragment.fragmentTag.tag_id != 66 || fragment.articles != null)
            return;
        fragment.loadArticleList(fragment.lastTimestamp);
    }
}
