package com.renritor.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class WeixinListAdapter$ItemViewHolder {
	public ImageView image;
	public TextView name;
	public TextView id;
	public TextView desc;
}
