/*
 * Click handler for the want action. A logged-in user whose goods has is_for_me 0 gets the
 * add-want dialog; a logged-out user gets the login prompt.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;

class GroupBuyDetailJoinClickListener implements View.OnClickListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailJoinClickListener(GroupBuyActivityDetailActivity groupBuyActivityDetailActivity) {
        activity = groupBuyActivityDetailActivity;
    }

    @Override
    public void onClick(View view) {
        // Fast repeated clicks are dropped before any check. A logged-in user whose is_for_me is
        // already nonzero gets no response.
        if (!Utils.isFastDoubleClick())
            if (Account.get().isLogined()){
                if (activity.goodsDetail.is_for_me == 0){
                    activity.showAddWantDialog();
                }
            }else{
                //未登陆
                activity.showLoginPrompt();
            }
    }
}
