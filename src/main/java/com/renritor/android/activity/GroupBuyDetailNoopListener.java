package com.renritor.android.activity;

import android.view.View;

class GroupBuyDetailNoopListener implements View.OnClickListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailNoopListener(GroupBuyActivityDetailActivity groupbuyactivitydetailactivity) {
        activity = groupbuyactivitydetailactivity;
    }

    @Override
    public void onClick(View view) {
    }
}
