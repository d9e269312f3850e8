/*
 * Right-side click handler for TitleView that calls onRightClick on its eventListener and does
 * nothing when none is set.
 */
package com.renritor.android.ui;

import android.view.View;

class TitleRightClickListener implements View.OnClickListener {


	TitleRightClickListener(TitleView v) {
		titleView = v;
	}

	@Override
	public void onClick(View v) {
		if(null != titleView.eventListener)
			titleView.eventListener.onRightClick();
	}

	final TitleView titleView;

}
