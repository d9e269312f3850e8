/*
 * Dialog button handler that dismisses the dialog passed to it and does nothing else. The
 * group-buy detail activity it stores is never read.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class GroupBuyDetailDismissListener implements DialogInterface.OnClickListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailDismissListener(GroupBuyActivityDetailActivity groupBuyActivityDetailActivity) {
        activity = groupBuyActivityDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
