/*
 * Title bar events for the join-us screen: back finishes the activity with the default transition,
 * and the right button does nothing.
 */
package com.renritor.android.activity;

import com.renritor.android.ui.TitleView;

class JoinUsTitleListener implements TitleView.OnTitleEventListener{
	final JoinUsActivity activity;

	JoinUsTitleListener( final JoinUsActivity activity ){
		this.activity = activity;
	}

	@Override
	public void onRightClick() {
	}

	@Override
	public void onBackClick() {
		activity.finish();
	}
}
