/*
 * Click listener tied to one ReoprtImageLayout, whose reference it keeps in a final field for its
 * whole lifetime.
 */
package com.renritor.android.ui;

import android.view.View;

class EmptyReportImageClickListener implements View.OnClickListener {
	final ReoprtImageLayout layout;

	EmptyReportImageClickListener(ReoprtImageLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onClick(View v) {

	}
}
