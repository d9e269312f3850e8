/*
 * Logs each broadcast it receives. For the "user_all_subscribed" action it refreshes the filter
 * activity's label layout.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renritor.android.app.QLog;

/**
 * Refreshes the filter labels when all subscriptions of the user change.
 */
class FilterBroadcastReceiver extends BroadcastReceiver {
    final FilterActivity activity;

    FilterBroadcastReceiver(FilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        QLog.LOGD("收到user广播了"+action);
        // Comparing with the constant first keeps a null action from throwing.
        if("user_all_subscribed".equals(action)) {
            QLog.LOGD("过滤user广播了");
            // The refresh happens only while FilterActivity's static progress dialog field is set.
            // Otherwise the broadcast is only logged.
            if (FilterActivity.progressDialog != null) {
                activity.labelLayout.refresh();
            }
        }
    }
}
