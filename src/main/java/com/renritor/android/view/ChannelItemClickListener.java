/*
 * Handles taps in the channel menu list. Position 0 runs the menu's view click listener; any other
 * header row chooses a null channel, and an item row chooses the adapter's channel. Every choice
 * is recorded, reported and closes the menu.
 */
package com.renritor.android.view;

import android.view.View;
import android.widget.AdapterView;

import com.renritor.android.data.Channel;

class ChannelItemClickListener implements AdapterView.OnItemClickListener {

	final ChannelPopMenu menu;

	ChannelItemClickListener(ChannelPopMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int headerCount = menu.channelListView.getHeaderViewsCount();
		if (position == 0) {
			// 第一个头部是“频道”操作项
			if (menu.viewClickListener != null) {
				menu.viewClickListener.onClick(view);
			}
			return;
		}
		// For example, with 2 header views, position 1 gives null and position 3 gives adapter
		// item 1.
		Channel channel = position < headerCount ? null : menu.channelAdapter.getItem(position - headerCount);
		menu.selectionMade = true;
		menu.setChannel(channel);
		if (menu.selectChannelListener != null) {
			menu.selectChannelListener.onSelected(channel);
		}
		// Position 0 returned earlier, so the action row leaves the menu open.
		menu.dismiss();
	}
}
