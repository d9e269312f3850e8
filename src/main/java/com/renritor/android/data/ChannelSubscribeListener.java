/*
 * Handles the reply to a subscribe or unsubscribe request for one channel. On success it updates
 * the channel's status in ChannelsHelper and sends a local broadcast; on failure it shows a toast.
 */
package com.renritor.android.data;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class ChannelSubscribeListener extends SimpleResponseListener {

	final ChannelsHelper channelsHelper;
	final int channelId;
	final boolean subscribed;

	ChannelSubscribeListener(ChannelsHelper channelsHelper, int channelId, boolean subscribed) {
		this.channelsHelper = channelsHelper;
		this.channelId = channelId;
		this.subscribed = subscribed;
	}

	@Override
	public void onSucceed(JSONObject json) {
		super.onSucceed(json);
		// The status changes only after the server confirms it, and getChannelById must return a
		// channel for this id.
		channelsHelper.getChannelById(channelId).setStatus(subscribed);
		Intent broadcast = new Intent("channels_subsribed");
		broadcast.putExtra("subscribe", subscribed);
		LocalBroadcastManager.getInstance(QApplication.getApp()).sendBroadcast(broadcast);
	}

	@Override
	public void onError(QError error) {
		super.onError(error);
		// The message follows the request direction: subscribed true means a subscribe attempt
		// failed.
		Toast.makeText(QApplication.getApp(), subscribed ? R.string.channel_subscribe_f : R.string.channel_unsubscribe_f, Toast.LENGTH_SHORT).show();
	}
}
