/*
 * On the dialog's button, opens the goods on the pager's current page in OrignalWebActivity,
 * passing its name, goods_new_url, the goods itself and its pager position.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

import com.renritor.android.data.Goods;

class ExpiredDialogListener implements DialogInterface.OnClickListener {
	final GoodsDetailActivity activity;

	ExpiredDialogListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int position = activity.pager.getCurrentItem();
		Goods goods = (Goods) activity.goodsList.get(position);
		OrignalWebActivity.startActivity(activity, goods.name, goods.goods_new_url, goods, position, 0, "detail");
	}
}
