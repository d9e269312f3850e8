/*
 * Holder for one order row's views: the status text, goods image and name, price texts with their
 * labels, a time text, a button layout with three buttons, and a final reference to the owning
 * QiangQiangOrderAdapter.
 */
package com.renritor.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class OrderViewHolder {

	public LinearLayout contentLayout;
	public TextView statusText;
	public ImageView goodsImage;
	public TextView goodsNameText;
	public TextView priceText;
	public TextView cPriceLabel;
	public TextView cPriceText;
	public TextView mPriceLabel;
	public TextView mPriceText;
	public TextView timeText;
	public TextView reportButton;
	public TextView leftButton;
	public TextView actionButton;
	public LinearLayout buttonLayout;

	final QiangQiangOrderAdapter adapter;

	OrderViewHolder(QiangQiangOrderAdapter adapter) {
		this.adapter = adapter;
	}
}

