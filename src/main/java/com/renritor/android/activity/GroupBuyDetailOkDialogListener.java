/*
 * Dialog button handler that dismisses the dialog passed to it and does nothing else. Its activity
 * reference is stored but unused.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class GroupBuyDetailOkDialogListener implements DialogInterface.OnClickListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailOkDialogListener(GroupBuyActivityDetailActivity groupBuyActivityDetailActivity) {
        activity = groupBuyActivityDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
