/*
 * Weibo bind callback for user home: success calls bindUserInfo on the activity, and failure is
 * ignored.
 */
package com.renritor.android.activity;

import com.renritor.android.sns.MyWeiboListener;

class UserHomeWeiboBindListener implements MyWeiboListener {

	final UserHomeActivity activity;
	
	UserHomeWeiboBindListener(UserHomeActivity _a) {
		activity = _a;
	}

	@Override
	public void onSuccess(String openId) {
		activity.bindUserInfo();
	}

	@Override
	public void onFail(int status) {
		
	}
}
