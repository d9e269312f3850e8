/*
 * Saves the profile through the activity's saveUserInfo whenever the attached view is clicked.
 */
package com.renritor.android.activity;

import android.view.View;

class UserProfileClickListener implements View.OnClickListener {

	final UserProfileActivity activity;
	
	UserProfileClickListener(UserProfileActivity _a){
		activity = _a;
	}
	
	@Override
	public void onClick(View v) {
		activity.saveUserInfo();
	}
}
