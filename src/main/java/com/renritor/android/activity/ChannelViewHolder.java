/*
 * Caches a channel group row's child views so ChannelListAdapter.getView looks them up once per
 * inflated row; container, headerView, subContainer and arrowIcon also feed the activity's expand
 * binding.
 */
package com.renritor.android.activity;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 渠道分组项的保持器
 */
class ChannelViewHolder {

	public LinearLayout container;
	public TextView nameText;
	public TextView countText;
	public ImageView arrowIcon;
	public ViewGroup headerView;
	public LinearLayout subContainer;
}
