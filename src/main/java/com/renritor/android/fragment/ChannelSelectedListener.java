/*
 * Passes the channel picked in a ChannelPopMenu straight to the home list fragment's setChannel
 * and does nothing else.
 */
package com.renritor.android.fragment;

import com.renritor.android.data.Channel;
import com.renritor.android.view.ChannelPopMenu;

class ChannelSelectedListener implements ChannelPopMenu.OnSelectChannelListener {
	final HomeListFragment fragment;

	ChannelSelectedListener(HomeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSelected(Channel channel) {
		fragment.setChannel(channel);
	}
}
