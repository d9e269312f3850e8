package com.renritor.android.activity;

import android.content.DialogInterface;

class GroupBuyDetailCancelDialogListener implements DialogInterface.OnClickListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailCancelDialogListener(GroupBuyActivityDetailActivity groupbuyactivitydetailactivity) {
        activity = groupbuyactivitydetailactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
