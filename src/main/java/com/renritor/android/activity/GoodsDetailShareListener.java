/*
 * Share-platform callback that records the chosen platform on the activity and then starts
 * EditShareActivity for the goods currently displayed.
 */
package com.renritor.android.activity;

import com.renritor.android.data.Account;
import com.renritor.android.fragment.SelectShareDialog;

/**
 * 分享
 *
 */
class GoodsDetailShareListener implements SelectShareDialog.OnSelectShareListener {
    final GoodsDetailActivity1 activity;

    GoodsDetailShareListener(GoodsDetailActivity1 goodsDetailActivity1) {
        activity = goodsDetailActivity1;
    }

    @Override
    public void onSelectShare(int platform, String name, String content) {
        // Storing selectedIndex lets a later SHARE broadcast, handled by
        // GoodsDetailBroadcastReceiver, replay the same platform.
        activity.selectedIndex = platform;
        Account.get();
        EditShareActivity.shareGoods(activity, activity.goods, platform, 103);
    }
}
