/*
 * Dialog button handler that opens WeixinWapActivity with a fixed title and the ksjr_url held in
 * the activity's menuData, regardless of which button was pressed.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class WeiqunAddFansGuideDialogListener implements DialogInterface.OnClickListener {
    final WeiqunAddFansActivity activity;

    WeiqunAddFansGuideDialogListener(WeiqunAddFansActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WeixinWapActivity.startActivity(activity, "闪电加群攻略", activity.menuData.ksjr_url);
    }
}
