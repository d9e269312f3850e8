/*
 * Broadcast receiver holding a RedPaperReviewActivity; onReceive reads the incoming intent's
 * action and changes no state in the activity.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RedPaperReviewReceiver extends BroadcastReceiver {

    final RedPaperReviewActivity activity;

    RedPaperReviewReceiver(RedPaperReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        intent.getAction();
    }

}
