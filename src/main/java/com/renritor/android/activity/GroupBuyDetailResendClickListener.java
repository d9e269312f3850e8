/*
 * Click handler that posts code 4 to the activity's handler, unless the click is a fast double
 * click. The handler then opens the goods page when goodsDetail is set.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.app.Utils;

class GroupBuyDetailResendClickListener implements View.OnClickListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailResendClickListener(GroupBuyActivityDetailActivity groupBuyActivityDetailActivity) {
        activity = groupBuyActivityDetailActivity;
    }

    @Override
    public void onClick(View view) {
        if (!Utils.isFastDoubleClick())
            activity.handler.sendEmptyMessage(4);
    }
}
