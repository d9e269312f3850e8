/*
 * Dialog button handler that ignores the click. It keeps a reference to the group-buy detail
 * activity but neither reads nor changes it.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class GroupBuyDetailIgnoreDialogListener implements DialogInterface.OnClickListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailIgnoreDialogListener(GroupBuyActivityDetailActivity groupBuyActivityDetailActivity) {
        activity = groupBuyActivityDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
