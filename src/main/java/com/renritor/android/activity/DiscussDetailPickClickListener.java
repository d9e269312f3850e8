/*
 * Calls pickImages on the discussion detail activity when the bound view is clicked.
 */
package com.renritor.android.activity;

import android.view.View;

class DiscussDetailPickClickListener implements View.OnClickListener{
	final DiscussDetailActivity activity;

	DiscussDetailPickClickListener(DiscussDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pickImages();
	}
}
