/*
 * Updates HomeListFragment state for three broadcast actions. A channel change rechecks
 * subscriptions and refreshes the pop menu, downloaded goods reload local data, and a login
 * re-applies the current channel.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renritor.android.data.ChannelsHelper;

class HomeBroadcastReceiver extends BroadcastReceiver {
	final HomeListFragment fragment;

	HomeBroadcastReceiver(HomeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("channels_updated".equals(action)) {
			// The flag is read again from ChannelsHelper before the menu redraws, so the menu sees
			// the new value.
			fragment.hasSubscribedChannel = ChannelsHelper.get(context).hasSubcribedChannel();
			fragment.channelPopMenu.updateChannels();
		} else if ("goods_downloaded".equals(action)) {
			fragment.dataLoader.getDataLocally(true);
		} else if ("user_login".equals(action)) {
			// Unknown actions fall through and are ignored.
			fragment.setChannel(fragment.channel);
		}
	}
}
