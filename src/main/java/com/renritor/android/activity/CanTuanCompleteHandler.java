/*
 * Runs on the activity's looper and turns message codes into screen changes: 0 shows the retry
 * view, 2 and 4 carry an order id in msg.obj and leave the screen, and 3 ends loading.
 * OrderResponseListener sends 0, 2 and 4, and CouponLoader sends 3.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renritor.android.R;
import com.renritor.android.data.GroupBuyGoods_v2;

class CanTuanCompleteHandler extends Handler {
	final CanTuanCompleteActivity activity;

	CanTuanCompleteHandler(CanTuanCompleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.hideProgress();
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.emptyView.setEmptyAction(R.string.retry,
					new RetryClickListener(this));
			break;
		case 2:
			// Order id from OrderResponseListener for request type 1. It opens the group-buy plan
			// screen and closes this one.
			String orderId= (String) msg.obj;
			GroupBuyPlanActivity.startActivity(activity,orderId);
			activity.finish();
			break;
		case 4:
			String myOrderId= (String) msg.obj;
			// Copies the goods details and the new order id into a GroupBuyGoods_v2, which is
			// handed to the web page screen.
			GroupBuyGoods_v2 groupBuyGoods =new GroupBuyGoods_v2();
			groupBuyGoods.goods_id = activity.goodsInfo.getGoods_id();
			groupBuyGoods.goods_url = activity.goodsInfo.getGoods_url();
			// Step and price are strings in goodsInfo. Each must parse as a number, or
			// parseInt/parseFloat throws NumberFormatException here.
			groupBuyGoods.status_step = Integer.parseInt(activity.goodsInfo.getStep());
			groupBuyGoods.goods_name = activity.goodsInfo.getGoods_desc();
			groupBuyGoods.goods_image_url = activity.goodsInfo.getImageUrl();
			groupBuyGoods.price = Float.parseFloat(activity.goodsInfo.getPrice());
			groupBuyGoods.my_order_id = myOrderId;
			
			SimpleOrignalWebActivity.startActivity(activity, activity.goodsInfo.getGoods_url(), true, false, groupBuyGoods);
			activity.finish();
			break;
		case 3:
			activity.emptyView.setLoading(false);
			activity.emptyView.setVisibility(View.INVISIBLE);
			activity.loadingImage.setVisibility(View.GONE);
			activity.hideProgress();
			break;

		}
	}
}
