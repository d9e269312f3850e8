/*
 * Applies HideKeyboardTouchListener's keyboard hiding to UserGeneralLoginActivity and adds
 * nothing.
 */
package com.renritor.android.activity;

class LoginTouchListener extends HideKeyboardTouchListener {

	LoginTouchListener(UserGeneralLoginActivity activity) {
		super(activity);
	}
}
