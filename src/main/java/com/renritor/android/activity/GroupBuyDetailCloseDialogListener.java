/*
 * Dialog button handler that closes the dialog it is attached to by dismissing the dialogInterface
 * passed in. The stored activity field is not read.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class GroupBuyDetailCloseDialogListener implements DialogInterface.OnClickListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailCloseDialogListener(GroupBuyActivityDetailActivity groupBuyActivityDetailActivity) {
        activity = groupBuyActivityDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
