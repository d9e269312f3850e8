/*
 * Plain holder for the views of one record row: an image, several texts, a coupon code, and a
 * status layout with its title and two tips.
 */
package com.renritor.android.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class IntegralRecordViewHolder {

	public ImageView image;
	public TextView day;
	public TextView text;
	public TextView time;
	public TextView value;
	public TextView couponCode;
	public RelativeLayout awardStatusLayout;
	public TextView statusTitle;
	public TextView tip;
	public TextView tip2;
}

