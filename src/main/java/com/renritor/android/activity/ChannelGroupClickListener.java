/*
 * Handles a tap on a channel group's name: it joins the ids of the group's sub-channels into one
 * string, records the group name as the pending label, stores the group through LabelHelper, and
 * asks the filter activity for tags of type 1 with those ids.
 */
package com.renritor.android.activity;

import android.view.View;

import com.renritor.android.data.Channel;
import com.renritor.android.data.LabelHelper;

import java.util.Iterator;

class ChannelGroupClickListener implements View.OnClickListener{

	final ChannelListAdapter adapter;
	final Channel channel;

	ChannelGroupClickListener(ChannelListAdapter adapter,Channel channel){
		this.adapter=adapter;
		this.channel=channel;
	}

	@Override
	public void onClick(View view){
		String channelIds = "";
		// Each id is followed by a comma, so sub-channels with ids 3 and 7 give "3,7," and an
		// empty sub list gives an empty string.
		for (Iterator iterator = channel.subs.iterator(); iterator.hasNext(); ) {
			Channel subChannel = (Channel) iterator.next();
			channelIds = channelIds + subChannel.dataBean.id + ",";
		}

		adapter.activity.pendingLabel = channel.dataBean.name;
		int type = 1;LabelHelper.get(adapter.activity).addLabels(channel);
		adapter.activity.getAllTag(type, channelIds + "");
	}
}
