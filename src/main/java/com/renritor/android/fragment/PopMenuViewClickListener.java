/*
 * Click handler for the channel pop menu that reacts only to the channel action view. It closes
 * the menu, then opens the channels manager screen; clicks from any other view are ignored.
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.R;
import com.renritor.android.activity.ChannelsManagerActivity;

class PopMenuViewClickListener implements View.OnClickListener {
	final HomeListFragment fragment;

	PopMenuViewClickListener(HomeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ChannelPopMenu_action_channel) {
			fragment.channelPopMenu.dismiss();
			ChannelsManagerActivity.startActivity(fragment.getActivity());
		}
	}
}
