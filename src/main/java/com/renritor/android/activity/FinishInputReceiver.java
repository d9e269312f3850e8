/*
 * Broadcast receiver that closes InputMobileActivity when it gets the finish_input_activity
 * action, first printing a line to standard output; other actions are ignored.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishInputReceiver extends BroadcastReceiver {
    final InputMobileActivity activity;

    FinishInputReceiver(InputMobileActivity inputMobileActivity) {
        activity = inputMobileActivity;
    }

    @Override
    public void onReceive(Context ctext, Intent intent) {
        if ("finish_input_activity".equals(intent.getAction())) {
            System.out.println("收到广播");
            activity.finish();
        }
    }
}
