/*
 * Title bar events for the integral record screen. The right button does nothing, and back
 * finishes the activity with a slide-in-left, slide-out-right animation.
 */
package com.renritor.android.activity;

import com.renritor.android.R;
import com.renritor.android.ui.TitleView;

class IntegralRecordTitleListener implements TitleView.OnTitleEventListener {
	final IntegralRecordActivity activity;

	IntegralRecordTitleListener( final IntegralRecordActivity activity ){
		this.activity = activity;
	}

	@Override
	public void onRightClick() {
	}

	@Override
	public void onBackClick() {
		activity.finish();
		// This runs right after finish so that the animation applies to the closing screen.
		activity.overridePendingTransition( R.anim.slide_in_left, R.anim.slide_out_right );
	}
}
