/*
 * Handles the attention goods title bar: the right button opens the cart screen and the back
 * button finishes the activity.
 */
package com.renritor.android.activity;

import com.renritor.android.ui.TitleView;

class AttentionGoodsTitleListener implements TitleView.OnTitleEventListener {
    final AttentionGoodsListActivity activity;

    AttentionGoodsTitleListener(AttentionGoodsListActivity queryGoodListActivityattentiongoodslistactivity) {
        super();
        this.activity = queryGoodListActivityattentiongoodslistactivity;
    }

    @Override
    public void onRightClick() {
        MyCartActivity.startActivity(activity);
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }
}
