package com.renritor.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SortGridIconAdapter$ViewHolder {
	public ImageView sort_icon;
	public TextView sort_name;
	public TextView sort_goods_num;
	public LinearLayout sort_layout;
	final SortGridIconAdapter adapter;

	public SortGridIconAdapter$ViewHolder(SortGridIconAdapter adapter2) {
		super();
		adapter = adapter2;
	}
}
