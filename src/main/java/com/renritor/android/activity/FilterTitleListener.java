/*
 * Title bar events for the filter screen: the right button closes the activity, while the back
 * event does nothing here.
 */
package com.renritor.android.activity;

import com.renritor.android.ui.TitleView;

class FilterTitleListener implements TitleView.OnTitleEventListener {

	final FilterActivity activity;

	FilterTitleListener(FilterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRightClick() {
		activity.finish();
	}

	@Override
	public void onBackClick() {
	}

}
