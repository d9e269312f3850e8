/*
 * Click handler on the QiangQiangQuan screen that opens the coupon list through
 * MyCouponActivity.startActivity.
 */
package com.renritor.android.activity;

import android.view.View;

class QiangQiangQuanCouponClickListener implements View.OnClickListener
{
	final QiangQiangQuanActivity activity;
	
	QiangQiangQuanCouponClickListener(QiangQiangQuanActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		MyCouponActivity.startActivity(activity);
	}
}
