/*
 * Dialog button handler that sends the user to InputMobileActivity with two fixed string arguments
 * and then dismisses the activity's alertDialog.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

/**
 *没绑定手机，进绑定手机号界面
 *
 */
class GroupBuyDetailBindMobileListener implements DialogInterface.OnClickListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailBindMobileListener(GroupBuyActivityDetailActivity groupBuyActivityDetailActivity) {
        activity = groupBuyActivityDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        InputMobileActivity.startActivity(activity, "bangding", "1");
        // The stored alertDialog is dismissed, not the dialogInterface passed to onClick.
        activity.alertDialog.dismiss();
    }
}
