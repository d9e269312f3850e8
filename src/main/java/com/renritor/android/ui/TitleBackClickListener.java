/*
 * Back click handler for TitleView. A set eventListener gets onBackClick; otherwise the view's
 * context is cast to Activity and finished.
 */
package com.renritor.android.ui;

import android.app.Activity;
import android.view.View;

class TitleBackClickListener implements View.OnClickListener {

	TitleBackClickListener(TitleView v) {
		titleView = v;
	}

	public void onClick(View v) {
		if (titleView.eventListener != null)
			titleView.eventListener.onBackClick();
		else
			((Activity) titleView.getContext()).finish();
	}

	final TitleView titleView;

}
