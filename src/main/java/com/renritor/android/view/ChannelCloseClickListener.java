/*
 * Click handler that only dismisses the ChannelPopMenu it was created with.
 */
package com.renritor.android.view;

import android.view.View;

class ChannelCloseClickListener implements View.OnClickListener {

	final ChannelPopMenu menu;

	ChannelCloseClickListener(ChannelPopMenu menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		menu.dismiss();
	}
}
