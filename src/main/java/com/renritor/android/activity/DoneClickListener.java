/*
 * Finishes ChannelsManagerActivity when clicked.
 */
package com.renritor.android.activity;

import android.view.View;

class DoneClickListener implements View.OnClickListener {
	final ChannelsManagerActivity activity;

	DoneClickListener(ChannelsManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
