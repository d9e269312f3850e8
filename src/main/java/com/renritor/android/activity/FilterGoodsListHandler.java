/*
 * Switches which selection panel the goods list screen shows, by message code: 0 shows the tag
 * panel filled with the selected tags, 1 shows the channel panel filled from ChannelsHelper, and 2
 * hides both. Each case hides the other panel, so at most one is visible after any handled
 * message.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renritor.android.data.ChannelsHelper;

/**
 *消息处理器，用于UI更新
 */
class FilterGoodsListHandler extends Handler {

	final FilterGoodsListActivity activity;

	FilterGoodsListHandler(FilterGoodsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.tagLayout.setVisibility(View.VISIBLE);
			activity.channelLayout.setVisibility(View.GONE);
			activity.tagGroup.setTagList(activity.selectedTags);
			break;
		case 1:
			activity.channelLayout.setVisibility(View.VISIBLE);
			activity.tagLayout.setVisibility(View.GONE);
			activity.channelGroup.setChannelList(ChannelsHelper.get(activity).getChannels());
			break;
		case 2:
			activity.tagLayout.setVisibility(View.GONE);
			activity.channelLayout.setVisibility(View.GONE);
			break;
		}
		super.handleMessage(msg);
	}

}
