/*
 * Dialog button handler that only dismisses the dialog that raised the click, the same as the
 * close and ok listeners. The stored activity is not used.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class GroupBuyDetailDismissDialogListener implements DialogInterface.OnClickListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailDismissDialogListener(GroupBuyActivityDetailActivity groupBuyActivityDetailActivity) {
        activity = groupBuyActivityDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
