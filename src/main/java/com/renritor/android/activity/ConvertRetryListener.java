/*
 * Click handler that asks IntegralConvertActivity to rebuild its hint view and, only when a
 * network connection is present, switches the empty view into its loading state.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.network.NetWorkHelper;

class ConvertRetryListener implements View.OnClickListener {
    final IntegralConvertActivity activity;

    ConvertRetryListener(IntegralConvertActivity integralConvertActivity) {
        activity = integralConvertActivity;
    }

    @Override
    public void onClick(View view) {
        activity.initHintView();
        if (NetWorkHelper.IsHaveInternet(activity.getApplicationContext()))
            activity.emptyView.setLoading(true);
    }
}
