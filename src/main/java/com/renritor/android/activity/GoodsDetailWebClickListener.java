/*
 * Dialog button handler that opens OrignalWebActivity on the goods' goods_new_url, titled with the
 * goods name. It also passes the goods plus the activity's position, tagId and entrance.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

/**
 * 点击进入原网页
 *
 */
class GoodsDetailWebClickListener implements DialogInterface.OnClickListener {
    final GoodsDetailActivity1 activity;

    GoodsDetailWebClickListener(GoodsDetailActivity1 goodsDetailActivity1) {
        activity = goodsDetailActivity1;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every value is read from the activity at click time, not when the listener is built.
        OrignalWebActivity.startActivity(activity,
                activity.goods.name, activity.goods.goods_new_url, activity.goods,
                activity.position, activity.tagId, activity.entrance);
    }
}
