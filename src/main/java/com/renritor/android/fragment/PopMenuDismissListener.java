/*
 * Unchecks the channel title when the channel pop menu closes, undoing the check set when the menu
 * opened.
 */
package com.renritor.android.fragment;

import com.renritor.android.view.ChannelPopMenu;

class PopMenuDismissListener implements ChannelPopMenu.OnDismissListener {
	final HomeListFragment fragment;

	PopMenuDismissListener(HomeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.channelTitleView.setChecked(false);
	}
}
