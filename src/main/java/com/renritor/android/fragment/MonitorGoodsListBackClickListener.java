/*
 * Back-button click that finishes the fragment's stored activity.
 */
package com.renritor.android.fragment;

import android.view.View;

class MonitorGoodsListBackClickListener implements View.OnClickListener {
	final MonitorGoodsListFragment fragment;

	MonitorGoodsListBackClickListener(MonitorGoodsListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.activity.finish();
	}
}
