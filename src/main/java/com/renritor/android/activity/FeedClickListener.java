/*
 * On click, looks up the goods on GoodsDetailActivity's current pager page and passes its id,
 * image and name to flyTransmit along with the activity's request queue.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.data.Goods;

class FeedClickListener implements View.OnClickListener {
	final GoodsDetailActivity activity;

	FeedClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Goods goods = (Goods) activity.goodsList.get(activity.pager.getCurrentItem());
		GoodsDetailActivity.flyTransmit(activity, goods.id, activity.requestQueue, goods.goods_image, goods.name);
	}
}
