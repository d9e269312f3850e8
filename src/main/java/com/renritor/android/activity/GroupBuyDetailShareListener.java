/*
 * Share-platform callback that passes the chosen share type and the activity's goodsDetail to
 * EditShareQiangQiangGoodsActivity.shareGoods. Its channel and shareUrl arguments are not used.
 */
package com.renritor.android.activity;

import com.renritor.android.data.Account;
import com.renritor.android.fragment.SelectShareDialog;

class GroupBuyDetailShareListener implements SelectShareDialog.OnSelectShareListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailShareListener(GroupBuyActivityDetailActivity groupBuyActivityDetailActivity) {
        activity = groupBuyActivityDetailActivity;
    }

    @Override
    public void onSelectShare(int shareType, String channel, String shareUrl) {
        Account.get();
        EditShareQiangQiangGoodsActivity.shareGoods(activity, activity.goodsDetail,
                shareType, 0x67);
    }
}
