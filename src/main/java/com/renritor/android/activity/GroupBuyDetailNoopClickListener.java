/*
 * View click handler for the group-buy detail screen that takes no action. It stores the activity
 * but never uses it.
 */
package com.renritor.android.activity;

import android.view.View;

class GroupBuyDetailNoopClickListener implements View.OnClickListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailNoopClickListener(GroupBuyActivityDetailActivity groupBuyActivityDetailActivity) {
        activity = groupBuyActivityDetailActivity;
    }

    @Override
    public void onClick(View view) {
    }
}
