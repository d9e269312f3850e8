/*
 * Click handler for a shop label that passes pos minus one to the layout, so pos 1 selects index
 * 0.
 */
package com.renritor.android.ui;

import android.view.View;

class CustomShopsLabelClickListener implements View.OnClickListener {

	CustomShopsLabelClickListener(CustomShopsLabelLayout l, int p) {
		layout = l;
		pos = p;
	}

	@Override
	public void onClick(View v) {
		layout.setSelectStatus(pos - 1);
	}

	final CustomShopsLabelLayout layout;
	final int pos;

}
