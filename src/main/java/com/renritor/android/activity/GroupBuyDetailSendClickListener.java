/*
 * Click handler with the same effect as the resend listener: unless filtered as a fast double
 * click, it posts code 4 so the handler opens the goods page.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.app.Utils;

class GroupBuyDetailSendClickListener implements View.OnClickListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailSendClickListener(GroupBuyActivityDetailActivity groupBuyActivityDetailActivity) {
        activity = groupBuyActivityDetailActivity;
    }

    @Override
    public void onClick(View view) {
        if (!Utils.isFastDoubleClick())
            activity.handler.sendEmptyMessage(4);
    }
}
