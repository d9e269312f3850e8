/*
 * Click handler that passes the displayed goods' id, image and name, together with the activity's
 * requestQueue5, to the static GoodsDetailActivity1.flyTransmit.
 */
package com.renritor.android.activity;

import android.view.View;

/**
 * 抢抢飞传送
 */
class GoodsDetailFlyClickListener implements View.OnClickListener {
    final GoodsDetailActivity1 activity;

    GoodsDetailFlyClickListener(GoodsDetailActivity1 goodsDetailActivity1) {
        activity = goodsDetailActivity1;
    }

    @Override
    public void onClick(View view) {
        // activity.goods is read at click time, so whatever goods is shown then is sent.
        GoodsDetailActivity1.flyTransmit(activity, activity.goods.id, activity.requestQueue5, activity.goods.goods_image, activity.goods.name);
    }
}
