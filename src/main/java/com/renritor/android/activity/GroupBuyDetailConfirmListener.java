package com.renritor.android.activity;

import android.content.DialogInterface;

class GroupBuyDetailConfirmListener implements DialogInterface.OnClickListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailConfirmListener(GroupBuyActivityDetailActivity groupbuyactivitydetailactivity) {
        activity = groupbuyactivitydetailactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.applyForTrial();
        dialoginterface.dismiss();
    }
}
