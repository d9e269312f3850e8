/*
 * Click listener for GroupBuyActivityDetailActivity: a click that Utils flags as a fast double
 * click returns at once, and any other click posts empty message 4 to the activity's handler.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.app.Utils;

class GroupBuyDetailReloadListener implements View.OnClickListener {

    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailReloadListener(GroupBuyActivityDetailActivity groupBuyActivityDetailActivity) {
        activity = groupBuyActivityDetailActivity;
    }

    @Override
    public void onClick(View view) {
        if (Utils.isFastDoubleClick()) {
            return;
        } else {
            activity.handler.sendEmptyMessage(4);
            return;
        }
    }
}
