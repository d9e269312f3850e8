/*
 * Dialog button handler that calls WeiqunAddFansActivity.shareToWeixin(true) whichever button
 * index arrives; the dialog itself is not touched here.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class WeiqunAddFansConfirmListener implements DialogInterface.OnClickListener {
    final WeiqunAddFansActivity activity;

    WeiqunAddFansConfirmListener(WeiqunAddFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.shareToWeixin(true);
    }
}
