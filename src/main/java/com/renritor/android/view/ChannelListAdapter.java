/*
 * Adapts the menu's channels list for the channel menu. It reads the list through ChannelPopMenu
 * on every call rather than keeping a copy, and the row whose id equals the menu's
 * selectedChannelId is shown as selected.
 */
package com.renritor.android.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renritor.android.data.Channel;

/**
 * 频道弹出菜单的频道列表，当前频道显示为选中
 */
class ChannelListAdapter extends BaseAdapter {

	final ChannelPopMenu menu;

	ChannelListAdapter(ChannelPopMenu menu) {
		this.menu = menu;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows instead of throwing.
		return menu.channels == null ? 0 : menu.channels.size();
	}

	@Override
	public Channel getItem(int position) {
		return (Channel) menu.channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the channel's own id as the row id, so the header click listener can receive it as
		// a stable value.
		return getItem(position).dataBean.id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is taken to be a TextView made below. Padding and gravity are set only
		// when the row is created, while text, selection and colour are reset every time because a
		// recycled row may now show another channel.
		TextView nameText = (TextView) convertView;
		if (nameText == null) {
			nameText = new TextView(parent.getContext());
			nameText.setGravity(Gravity.CENTER_VERTICAL);
			nameText.setPadding(30, 24, 30, 24);
		}
		Channel channel = getItem(position);
		nameText.setText(channel.dataBean.name);
		nameText.setSelected(channel.dataBean.id == menu.selectedChannelId);
		nameText.setTextColor(nameText.isSelected() ? 0xffff5000 : 0xff333333);
		return nameText;
	}
}
