/*
 * Click handler that opens OrderWebViewActivity with the activity's notes in the URL position and
 * shopName as the title, then dismisses morePopup.
 */
package com.renritor.android.activity;

import android.view.View;

class GoodsListTrialClickListener implements View.OnClickListener {
    final GoodsListActivity activity;

    GoodsListTrialClickListener(GoodsListActivity goodsListActivity) {
        activity = goodsListActivity;
    }

    @Override
    public void onClick(View view) {
        OrderWebViewActivity.startActivity(activity, activity.notes,
                activity.shopName, "\u8BD5\u7528");
        // Unlike the shop-order listener, no Shop check or preference lookup is done.
        activity.morePopup.dismiss();
    }
}
