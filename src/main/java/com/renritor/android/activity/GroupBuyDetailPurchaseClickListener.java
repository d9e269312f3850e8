/*
 * Click handler for the trial button that gates applyForTrial behind a chain of account checks. It
 * shows the prompt for the first check that fails.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.app.Utils;
import com.renritor.android.data.Account;

class GroupBuyDetailPurchaseClickListener implements View.OnClickListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailPurchaseClickListener(GroupBuyActivityDetailActivity groupBuyActivityDetailActivity) {
        activity = groupBuyActivityDetailActivity;
    }

    @Override
    public void onClick(View view) {
        // The checks run in order: fast-click filter, login, mobile number, avatar, then
        // is_for_me. Only an empty-string mobile number triggers the bind dialog. Example: a
        // logged-in user with a mobile number and an avatar whose goods has is_for_me 1 sees the
        // apply-success dialog instead of applying again.
        if (!Utils.isFastDoubleClick()) {
            //判断登陆
            if (Account.get().isLogined()) {
                //判断绑定手机号
                if ("".equals(Account.get().getUser_Mobile_Number())) {
                    //绑定手机号dialog
                    activity.showBindPhoneDialog();
                } else {
                    //判断头像
                    if (!Account.get().avatarIsNotNull())
                        //未填写头像，传头像dialog
                        activity.showUploadAvatarDialog();
                    else if (activity.goodsDetail.is_for_me == 1)
                        activity.showApplySuccessDialog();
                    else
                        //申请免费尝
                        activity.applyForTrial();
                }
            } else {
                //未登陆dialog
                activity.showLoginPrompt();
            }

        }
    }
}
