/*
 * Dialog button handler that only dismisses WeixinWapActivity's loginDialog, whichever button was
 * pressed.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class WeixinWapDismissListener implements DialogInterface.OnClickListener {
    final WeixinWapActivity activity;

    WeixinWapDismissListener(WeixinWapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loginDialog.dismiss();
    }
}
