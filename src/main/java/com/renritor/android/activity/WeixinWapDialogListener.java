/*
 * Dialog button handler whose action is fixed when it is created: it either posts a message to
 * WeixinWapActivity.handler5 or closes the activity, and then dismisses the activity's
 * loginDialog.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;
import android.os.Message;

class WeixinWapDialogListener implements DialogInterface.OnClickListener {
    final int action;
    final WeixinWapActivity activity;

    WeixinWapDialogListener(WeixinWapActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (action) {
            // Action 0 sends what = 1 with a string payload, action 1 sends what = 2 with no
            // payload, and action 2 finishes the activity.
            case 0:
                Message msg = new Message();
                msg.obj = "toWeixinFinished";
                msg.what = 1;
                activity.handler5.sendMessage(msg);
                break;
            case 1:
                Message guideMsg = new Message();
                guideMsg.what = 2;
                activity.handler5.sendMessage(guideMsg);
                break;
            case 2:
                activity.finish();
                break;
        }
        // Dismissal runs for every action, including values that match no case.
        activity.loginDialog.dismiss();
    }
}
