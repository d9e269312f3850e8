/*
 * Opens the related-goods list screen for this goods id and then closes the adapter's popup.
 */
package com.renritor.android.adapter;

import android.app.Activity;
import android.view.View;

import com.renritor.android.activity.SameGoodsListActivity;

class GoodsListSameGoodsClickListener implements View.OnClickListener {

    final GoodsListAdapter adapter;
    final long goodsId;

    GoodsListSameGoodsClickListener(GoodsListAdapter goodsListAdapter, long goodsId) {
        adapter = goodsListAdapter;
        this.goodsId = goodsId;
    }

    @Override
    public void onClick(View view) {
        // The context is cast to Activity, so the adapter must be built with an Activity context;
        // the long goods id is narrowed to int.
        SameGoodsListActivity.startActivity((Activity) adapter.context, "http://shop.example/index.php/Mobile/Goods/getRecommendGoods", "相关推荐", (int)goodsId, "0");
        adapter.popupWindow.dismiss();
    }
}
