package com.renritor.android.activity;

import android.content.DialogInterface;

/**
 *没绑定手机，进绑定手机号界面
 *
 */
class GroupBuyDetailBindMobileListener implements DialogInterface.OnClickListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailBindMobileListener(GroupBuyActivityDetailActivity groupbuyactivitydetailactivity) {
        activity = groupbuyactivitydetailactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        InputMobileActivity.startActivity(activity, "bangding", "1");
        activity.alertDialog.dismiss();
    }
}
