/*
 * Click handler for a channel label. It turns its one-based position into a zero-based index for
 * the layout, so pos 3 selects index 2.
 */
package com.renritor.android.ui;

import android.view.View;

class CustomChannelsLabelClickListener implements View.OnClickListener {

	CustomChannelsLabelClickListener(CustomChannelsLabelLayout l, int p) {
		layout = l;
		pos = p;
	}

	@Override
	public void onClick(View v) {
		layout.setSelectStatus(pos - 1);
	}

	final CustomChannelsLabelLayout layout;
	final int pos;
}
