/*
 * Click handler bound to DiscussDetailActivity whose onClick is empty, so any click routed to it
 * has no effect.
 */
package com.renritor.android.activity;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
	final DiscussDetailActivity activity;

	EmptyClickListener(DiscussDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
