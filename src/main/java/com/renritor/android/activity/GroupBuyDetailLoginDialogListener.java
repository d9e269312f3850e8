/*
 * Dialog button handler that opens LoginOrSignActivity using the activity's context field and then
 * dismisses the activity's stored alertDialog.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class GroupBuyDetailLoginDialogListener implements DialogInterface.OnClickListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailLoginDialogListener(GroupBuyActivityDetailActivity groupBuyActivityDetailActivity) {
        activity = groupBuyActivityDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        LoginOrSignActivity.startActivity(activity.context);
        // This closes the stored alertDialog, not the dialogInterface passed in.
        activity.alertDialog.dismiss();
    }
}
