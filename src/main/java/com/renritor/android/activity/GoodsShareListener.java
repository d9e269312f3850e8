/*
 * When a platform is picked in SelectShareDialog, shares the goods on GoodsDetailActivity's
 * current page through EditShareActivity.shareGoods, passing that platform and request code 103.
 */
package com.renritor.android.activity;

import com.renritor.android.data.Goods;
import com.renritor.android.fragment.SelectShareDialog;

class GoodsShareListener implements SelectShareDialog.OnSelectShareListener {
	final GoodsDetailActivity activity;

	GoodsShareListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectShare(int platform, String name, String content) {
		Goods goods = (Goods) activity.goodsList.get(activity.pager.getCurrentItem());
		EditShareActivity.shareGoods(activity, goods, platform, 103);
	}
}
