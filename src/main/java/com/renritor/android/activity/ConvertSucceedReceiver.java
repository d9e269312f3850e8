/*
 * Broadcast receiver for IntegralConvertActivity that reacts only to the convert_succeed action by
 * calling initHintView on the activity; any other action is ignored.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConvertSucceedReceiver extends BroadcastReceiver {
    final IntegralConvertActivity activity;

    ConvertSucceedReceiver(IntegralConvertActivity integralConvertActivity) {
        activity = integralConvertActivity;
    }

    @Override
    public void onReceive(Context ctext, Intent intent) {
        if ("convert_succeed".equals(intent.getAction()))
            activity.initHintView();
    }
}
