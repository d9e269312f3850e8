/*
 * Click listener bound to GroupBuyActivityDetailActivity whose onClick body is empty, so a click
 * on its view has no effect.
 */
package com.renritor.android.activity;

import android.view.View;

class GroupBuyDetailNoopListener implements View.OnClickListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailNoopListener(GroupBuyActivityDetailActivity groupBuyActivityDetailActivity) {
        activity = groupBuyActivityDetailActivity;
    }

    @Override
    public void onClick(View view) {
    }
}
