/*
 * Click handler that marks the channel title as checked and shows the channel pop menu anchored to
 * the title's parent view.
 */
package com.renritor.android.fragment;

import android.view.View;

class OpenChannelListener implements View.OnClickListener {
	final HomeListFragment fragment;

	OpenChannelListener(HomeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.channelTitleView.setChecked(true);
		fragment.channelPopMenu.show((View) fragment.channelTitleView.getParent());
	}
}
