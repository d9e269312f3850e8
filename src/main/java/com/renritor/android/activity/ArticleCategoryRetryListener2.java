/*
 * Retry click handler for ArticleCategoryActivity's empty view.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.network.NetWorkHelper;

class ArticleCategoryRetryListener2 implements View.OnClickListener {
    final ArticleCategoryActivity activity;

    ArticleCategoryRetryListener2(ArticleCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The loading indicator is switched on only when a connection exists, but loadData(true,
        // false) runs either way, so a tap while offline still starts a load attempt.
        if (NetWorkHelper.IsHaveInternet(activity)) {
            activity.emptyView.setLoading(true);
        }
        activity.loadData(true, false);
    }
}
