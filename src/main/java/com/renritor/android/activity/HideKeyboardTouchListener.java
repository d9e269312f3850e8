/*
 * On any touch of the view it is attached to, hides the soft keyboard, but only when some view in
 * the activity has focus.
 */
package com.renritor.android.activity;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements View.OnTouchListener {
	final Activity activity;

	HideKeyboardTouchListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
		// Returning false leaves the event unhandled, so the touched view still gets its normal
		// clicks and scrolling.
		return false;
	}
}
