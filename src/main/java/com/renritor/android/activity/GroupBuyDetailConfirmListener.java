/*
 * Dialog button handler that starts the trial application on the activity and then dismisses the
 * dialog.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class GroupBuyDetailConfirmListener implements DialogInterface.OnClickListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailConfirmListener(GroupBuyActivityDetailActivity groupBuyActivityDetailActivity) {
        activity = groupBuyActivityDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.applyForTrial();
        // applyForTrial runs before the dismiss, so the request starts while the dialog is still
        // showing.
        dialogInterface.dismiss();
    }
}
