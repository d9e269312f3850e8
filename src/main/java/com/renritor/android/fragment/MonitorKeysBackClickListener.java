/*
 * Back-button click that finishes the fragment's activity.
 */
package com.renritor.android.fragment;

import android.view.View;

class MonitorKeysBackClickListener implements View.OnClickListener {
	final MonitorKeysManagerFragment fragment;

	MonitorKeysBackClickListener(MonitorKeysManagerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.getActivity().finish();
	}
}
