/*
 * On click, opens the sliding menu; the fragment's activity must be a BaseSlidingActivity, or the
 * cast throws ClassCastException.
 */
package com.renritor.android.fragment;

import android.view.View;

import com.renritor.android.app.BaseSlidingActivity;

class ChannelBrowseListener implements View.OnClickListener {
	final HomeListFragment fragment;

	ChannelBrowseListener(HomeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		((BaseSlidingActivity) fragment.getActivity()).showMenu();
	}
}
