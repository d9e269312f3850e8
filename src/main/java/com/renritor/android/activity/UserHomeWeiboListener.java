/*
 * Weibo callback for user home: success calls the activity's bindUserInfo, and failure does
 * nothing.
 */
package com.renritor.android.activity;

import com.renritor.android.sns.MyWeiboListener;

class UserHomeWeiboListener implements MyWeiboListener {

	final UserHomeActivity activity;
	
	UserHomeWeiboListener(UserHomeActivity _a) {
		activity = _a;
	}
	
	@Override
	public void onSuccess(String openId) {
		activity.bindUserInfo();
	}

	@Override
	public void onFail(int state) {
		
	}

}
