/*
 * Consumes the Enter key on the attached view by returning true, for both key down and key up, and
 * lets every other key pass through.
 */
package com.renritor.android.activity;

import android.view.KeyEvent;
import android.view.View;

class UserProfileKeyListener implements View.OnKeyListener {

	final UserProfileActivity activity;
	
	UserProfileKeyListener(UserProfileActivity _a){
		activity = _a;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			return true;
		}
		return false;
	}

}
