package com.renritor.android.activity;

import android.content.DialogInterface;

class GroupBuyDetailProfileDialogListener implements DialogInterface.OnClickListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailProfileDialogListener(GroupBuyActivityDetailActivity groupbuyactivitydetailactivity) {
        activity = groupbuyactivitydetailactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        UserProfileActivity.startActivity(activity, 1);
        dialoginterface.dismiss();
    }
}
