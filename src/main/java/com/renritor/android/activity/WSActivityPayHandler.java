/*
 * Handler for WSActivityPayActivity. Its only action, on code 0, is to cancel progressDialog if it
 * exists and is showing. Every other code is ignored.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;

class WSActivityPayHandler extends Handler {

    final WSActivityPayActivity activity;

    WSActivityPayHandler(WSActivityPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 0:
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.cancel();
                }
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
