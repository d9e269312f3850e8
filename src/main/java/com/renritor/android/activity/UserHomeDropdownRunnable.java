/*
 * Posted task that puts the given text into the hint view and shows the hint popup as a dropdown
 * below the title view.
 */
package com.renritor.android.activity;

class UserHomeDropdownRunnable implements Runnable {

	final UserHomeActivity1 activity;
	final String text;
	
	UserHomeDropdownRunnable(UserHomeActivity1 _a,String _text){
		activity = _a;
		text = _text;
	}
	
	@Override
	public void run() {
		activity.hintView4.setText(text);
		activity.hintPopup.showAsDropDown(activity.titleView);
	}

}
