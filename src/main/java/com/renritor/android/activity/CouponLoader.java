/*
 * Loads the user's coupons from a fixed URL. On receipt it keeps only coupons that match an id
 * accepted for the current goods and have status 1, sets the coupon label to one of three texts
 * and sends message 3 to end loading. Received lists are appended to the activity's pendingList,
 * so each later match uses every coupon received so far.
 */
package com.renritor.android.activity;

import com.renritor.android.R;
import com.renritor.android.app.DataLoader_QiangQiang_YouhuiQuan;
import com.renritor.android.app.QError;
import com.renritor.android.data.CouponsData;
import com.renritor.android.data.YouHuiQuandata;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class CouponLoader extends DataLoader_QiangQiang_YouhuiQuan{
	final CanTuanCompleteActivity activity;
	
	CouponLoader(CanTuanCompleteActivity activity){
		this.activity = activity;
	}
	
	@Override
	protected String getType() {
		return null;
	}

	@Override
	protected String getRequstUrl() {
		return "http://api.example/index.php/Mobile/Tuan/getAllCoupons";
	}
	@Override
	protected Map getRequstParams(Map params) {
		return null;
	}
	@Override
	protected void onReceiveData(boolean isBackGround, boolean netSucess,
			List data) {
		if (data != null && data.size() != 0) {
			activity.pendingList.addAll(data);
		}
		//遍历数据 找出和当前商品相符的
		activity.myYouhuiquanList = new ArrayList<YouHuiQuandata>();;
		// The nested scan compares each pending coupon with each accepted coupon by cou_id. A
		// pending coupon that matches two accepted entries with the same id is added twice.
		if (activity.pendingList != null) {
			for (int i = 0; i < activity.pendingList.size(); i++) {
				for (int j = 0; j < activity.couponsList.size(); j++) {
					if (activity.pendingList.get(i).getCou_id().equals(activity.couponsList.get(j).getCou_id())) {
						if (activity.pendingList.get(i).getStatus().equals("1")) { //只加入状态为1的数据
							activity.myYouhuiquanList.add(activity.pendingList.get(i));
						}
					}
				}
			}
		}
		// Label choice: no accepted coupons for the goods gives 该商品暂不支持抢抢券, accepted coupons with
		// no usable match give 暂无可用抢抢券, and at least one match gives 未填写.
		if (activity.couponsList != null && activity.couponsList.size() > 0) {
			if (activity.myYouhuiquanList != null && activity.myYouhuiquanList.size() > 0) {
				activity.youhuiQuanNameText.setTextColor(activity.getResources().getColor(R.color.tuan_secondary_text));
				activity.youhuiQuanNameText.setText("未填写");
			}else{
				activity.youhuiQuanNameText.setTextColor(activity.getResources().getColor(R.color.tuan_secondary_text));
				activity.youhuiQuanNameText.setText("暂无可用抢抢券");
			}
		}else{
			activity.youhuiQuanNameText.setTextColor(activity.getResources().getColor(R.color.tuan_secondary_text));
			activity.youhuiQuanNameText.setText("该商品暂不支持抢抢券");
		}
		activity.handler.sendEmptyMessage(3);
	}
	/**
	 * Message 3 comes only from onReceiveData; this callback sends nothing.
	 */
	@Override
	protected void onError(boolean isBackGround, QError error) {
		
	}


}
