/*
 * Title bar events for the home screen: the right button opens the settings screen, and back
 * finishes the activity.
 */
package com.renritor.android.activity;

import com.renritor.android.ui.TitleView;

class MyHomeTitleListener implements TitleView.OnTitleEventListener {
	final MyHomeActivity activity;

	MyHomeTitleListener( final MyHomeActivity activity ){
		this.activity = activity;
	}

	@Override
	public void onRightClick() {
		MySettingActivity.startActivity( activity );
	}

	@Override
	public void onBackClick() {
		activity.finish();
	}
}
