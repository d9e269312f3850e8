/*
 * Retry action for the empty view. It is created by the handler's code 11 and reaches the activity
 * through that handler.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.network.NetWorkHelper;

class GroupBuyDetailRetryClickListener implements View.OnClickListener {
    final GroupBuyDetailHandler handler;

    GroupBuyDetailRetryClickListener(GroupBuyDetailHandler groupBuyDetailHandler) {
        handler = groupBuyDetailHandler;
    }

    @Override
    public void onClick(View view) {
        // The loading state is shown only when a connection exists, but loadGoodsInfo runs either
        // way.
        if (NetWorkHelper.IsHaveInternet(handler.activity))
            handler.activity.emptyView.setLoading(true);
        handler.activity.loadGoodsInfo();
    }
}
