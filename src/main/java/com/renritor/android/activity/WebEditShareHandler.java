/*
 * Runs WebEditShareActivity share steps by message code. Code 1 dismisses the progress dialog and
 * shares to Weixin, code 2 dismisses it and shares to Weibo, and any other code is ignored.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;

class WebEditShareHandler extends Handler {

    final WebEditShareActivity activity;

    WebEditShareHandler(WebEditShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.progressDialog.dismiss();
                activity.shareWeixin();
                break;
            case 2:
                activity.progressDialog.dismiss();
                activity.shareToWeibo();
                break;
            default:
                break;
        }
    }
}
