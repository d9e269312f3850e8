/*
 * View holder for one group-buy goods row: public fields for the row's image, icon and text views,
 * plus a final reference to the owning GroupBuyGoodsListAdapter that is set at construction.
 */
package com.renritor.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupBuyGoodsViewHolder {

	public ImageView image;
	public ImageView shopIcon;
	public TextView title;
	public TextView price1;
	public TextView tag2;
	public TextView price2;
	public TextView price3;
	public TextView price4;
	public TextView timer;
	public TextView userCount;
	public TextView tag6;

	final GroupBuyGoodsListAdapter adapter;

	GroupBuyGoodsViewHolder(GroupBuyGoodsListAdapter adapter) {
		this.adapter = adapter;
	}
}

