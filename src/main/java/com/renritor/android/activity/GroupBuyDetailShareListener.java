package com.renritor.android.activity;

import com.renritor.android.data.Account;
import com.renritor.android.fragment.SelectShareDialog;

class GroupBuyDetailShareListener implements SelectShareDialog.OnSelectShareListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailShareListener(GroupBuyActivityDetailActivity groupbuyactivitydetailactivity) {
        activity = groupbuyactivitydetailactivity;
    }

    @Override
    public void onSelectShare(int i, String s, String s1) {
        Account.get();
        EditShareQiangQiangGoodsActivity.shareGoods(activity, activity.goodsDetail,
                i, 0x67);
    }
}
