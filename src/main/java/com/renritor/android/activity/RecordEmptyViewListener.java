/*
 * Click handler on the empty view of IntegralConvertRecordActivity. It asks the activity to
 * refresh and turns on the empty view's loading state only when the device has a network
 * connection.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.network.NetWorkHelper;
import com.renritor.android.ui.EmptyView;

class RecordEmptyViewListener implements View.OnClickListener {
    final IntegralConvertRecordActivity activity;
    final EmptyView emptyView;

    RecordEmptyViewListener(
            IntegralConvertRecordActivity integralConvertRecordActivity,
            EmptyView emptyview) {
        activity = integralConvertRecordActivity;
        emptyView = emptyview;
    }

    @Override
    public void onClick(View view) {
        activity.refresh();
        if (NetWorkHelper.IsHaveInternet(activity.getApplicationContext()))
            emptyView.setLoading(true);
    }
}
