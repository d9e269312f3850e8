/*
 * Treats a click on a sticky header as choosing the channel of the item at that header. It marks
 * the menu as having a selection, sets and reports the channel, then dismisses the menu.
 */
package com.renritor.android.view;

import android.view.View;

import com.emilsjolander.components.stickylistheaders.StickyListHeadersListView;
import com.renritor.android.data.Channel;

class ChannelHeaderClickListener implements StickyListHeadersListView.OnHeaderClickListener {

	final ChannelPopMenu menu;

	ChannelHeaderClickListener(ChannelPopMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId,
			boolean currentlySticky) {
		// itemPosition is an adapter position, so it goes straight to channelAdapter with no
		// header offset.
		Channel channel = menu.channelAdapter.getItem(itemPosition);
		menu.selectionMade = true;
		menu.setChannel(channel);
		if (menu.selectChannelListener != null) {
			menu.selectChannelListener.onSelected(channel);
		}
		menu.dismiss();
	}
}
