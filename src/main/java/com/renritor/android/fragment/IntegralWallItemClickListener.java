/*
 * Forwards a tapped row's raw position straight to the fragment's openOffer, with no adjustment
 * for header rows.
 */
package com.renritor.android.fragment;

import android.view.View;
import android.widget.AdapterView;

class IntegralWallItemClickListener implements AdapterView.OnItemClickListener {
	final IntegralWallFragment fragment;

	IntegralWallItemClickListener(final IntegralWallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.openOffer(position);
	}
}
