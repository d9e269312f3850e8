package com.renritor.android.activity;

import android.content.DialogInterface;

class GroupBuyDetailLoginDialogListener implements DialogInterface.OnClickListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailLoginDialogListener(GroupBuyActivityDetailActivity groupbuyactivitydetailactivity) {
        activity = groupbuyactivitydetailactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        LoginOrSignActivity.startActivity(activity.context);
        activity.alertDialog.dismiss();
    }
}
