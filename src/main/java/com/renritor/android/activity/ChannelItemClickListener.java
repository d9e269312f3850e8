/*
 * Handles a tap on one sub-channel row: it records the channel name as the pending label, stores
 * the channel through LabelHelper, then asks the filter activity for tags of type 1 using only
 * this channel's id.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.data.Channel;
import com.renritor.android.data.LabelHelper;

class ChannelItemClickListener implements View.OnClickListener{

	final ChannelListAdapter adapter;
	final Channel channel;

	ChannelItemClickListener(ChannelListAdapter adapter, Channel channel) {
		this.adapter = adapter;
		this.channel = channel;
	}

	@Override
	public void onClick(View view) {
		adapter.activity.pendingLabel = channel.dataBean.name;
		LabelHelper.get(adapter.activity).addLabels(channel);

		adapter.activity.getAllTag(1, "" + channel.dataBean.id);
	}

}
