/*
 * Touch listener for the login screen that hides the soft keyboard when the main login layout is
 * touched.
 */
package com.renritor.android.activity;

import android.view.MotionEvent;
import android.view.View;

import com.renritor.android.R;

class LoginOrSignTouchListener implements View.OnTouchListener {
	final LoginOrSignActivity activity;

	LoginOrSignTouchListener( final LoginOrSignActivity activity ){
		this.activity = activity;
	}

	@Override
	public boolean onTouch( View v, MotionEvent event ) {
		switch ( v.getId()) {
		case R.id.layout_main_login_sign:
			activity.hideinputmethod( v );
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the view's normal touch handling still
		// runs.
		return false;
	}
}
