/*
 * Hides the input method when the sign scroll view is touched. Returning false leaves the event
 * unconsumed, so the view's own touch handling still runs.
 */
package com.renritor.android.activity;

import android.view.MotionEvent;
import android.view.View;

import com.renritor.android.R;

class SignTouchListener implements View.OnTouchListener {

	final SignAcitivity activity;
	
	SignTouchListener(SignAcitivity _a){
		activity = _a;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(v.getId() == R.id.sign_scrollview){
			activity.hideinputmethod(v);
		}
		return false;
	}

}
