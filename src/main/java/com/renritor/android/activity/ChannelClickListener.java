/*
 * Toggles following of one channel when its row is tapped. It updates the channel state, the
 * checked view and the ChannelsHelper subscription, then shows a toast.
 */
package com.renritor.android.activity;

import android.view.View;
import android.widget.CheckedTextView;

import com.renritor.android.R;
import com.renritor.android.data.Channel;
import com.renritor.android.data.ChannelsHelper;

class ChannelClickListener implements View.OnClickListener {
	final ChannelsManagerActivity activity;
	final Channel channel;

	ChannelClickListener(ChannelsManagerActivity activity, Channel channel) {
		this.activity = activity;
		this.channel = channel;
	}

	@Override
	public void onClick(View v) {
		// The checkmark is read from isSelected after setStatus has applied the new state.
		boolean follow = !channel.isFollowed();
		channel.setStatus(follow);
		((CheckedTextView) v).setChecked(channel.isSelected());
		// The subscription is keyed by the channel's dataBean id.
		ChannelsHelper.get(activity).subscribeChannel(channel.dataBean.id, follow);
		activity.showToast(follow ? R.string.followed : R.string.unfollowed);
	}
}
