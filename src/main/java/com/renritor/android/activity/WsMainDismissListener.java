/*
 * Dialog button handler that dismisses WsMainActivity's loginDialog for any button.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class WsMainDismissListener implements DialogInterface.OnClickListener {
    final WsMainActivity activity;

    WsMainDismissListener(WsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.loginDialog.dismiss();
    }
}
