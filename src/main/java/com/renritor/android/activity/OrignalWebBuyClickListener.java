/*
 * Buy button handler that passes the current goods' id, image and name, plus the activity's
 * requestQueue7, to GoodsDetailActivity1.flyTransmit.
 */
package com.renritor.android.activity;

import android.view.View;

class OrignalWebBuyClickListener implements View.OnClickListener {
    final OrignalWebActivity activity;

    OrignalWebBuyClickListener(OrignalWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GoodsDetailActivity1.flyTransmit(activity, activity.goods.id, activity.requestQueue7, activity.goods.goods_image, activity.goods.name);
    }
}
