package com.renritor.android.activity;

import android.content.DialogInterface;

class GroupBuyDetailDismissListener implements DialogInterface.OnClickListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailDismissListener(GroupBuyActivityDetailActivity groupbuyactivitydetailactivity) {
        activity = groupbuyactivitydetailactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
