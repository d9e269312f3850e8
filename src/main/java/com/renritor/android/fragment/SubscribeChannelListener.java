/*
 * Click handler that opens the channels manager screen from the home list's activity, whichever
 * view was clicked.
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.activity.ChannelsManagerActivity;

class SubscribeChannelListener implements View.OnClickListener {
	final HomeListFragment fragment;

	SubscribeChannelListener(HomeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ChannelsManagerActivity.startActivity(fragment.getActivity());
	}
}
