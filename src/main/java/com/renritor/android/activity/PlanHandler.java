/*
 * Handler for GroupBuyPlanActivity: message 0 rebuilds the hint view, as PlanResponseListener asks
 * for after loading plan data, and message 10 hands obj to onUploadResult; other codes are
 * ignored.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;

class PlanHandler extends Handler {
    final GroupBuyPlanActivity activity;

    PlanHandler(GroupBuyPlanActivity planActivity) {
        this.activity = planActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                activity.initHintView();
                break;

            case 10:
                activity.onUploadResult(message.obj);
                break;
        }
    }
}
