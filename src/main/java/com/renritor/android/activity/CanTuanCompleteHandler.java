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
			String order1= (String) msg.obj;
			GroupBuyPlanActivity.startActivity(activity,order1);
			activity.finish();
			break;
		case 4:
			String order2= (String) msg.obj;
			GroupBuyGoods_v2 c_v =new GroupBuyGoods_v2();
			c_v.goods_id = activity.goodsInfo.getGoods_id();
			c_v.goods_url = activity.goodsInfo.getGoods_url();
			c_v.status_step = Integer.parseInt(activity.goodsInfo.getStep());
			c_v.goods_name = activity.goodsInfo.getGoods_desc();
			c_v.goods_image_url = activity.goodsInfo.getImageUrl();
			c_v.price = Float.parseFloat(activity.goodsInfo.getPrice());
			c_v.my_order_id = order2;
			
			SimpleOrignalWebActivity.startActivity(activity, activity.goodsInfo.getGoods_url(), true, false, c_v);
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
