/*
 * Dialog button handler for the group-buy detail screen that does nothing when clicked. Its
 * activity reference is kept but never used.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class GroupBuyDetailCancelDialogListener implements DialogInterface.OnClickListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailCancelDialogListener(GroupBuyActivityDetailActivity groupBuyActivityDetailActivity) {
        activity = groupBuyActivityDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
