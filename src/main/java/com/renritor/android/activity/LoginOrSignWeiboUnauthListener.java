/*
 * Weibo callback used on the login screen. It ignores success, and on any failure it clears the
 * authorization through the WeiboWrapper instance for activity.activity.
 */
package com.renritor.android.activity;

import com.renritor.android.sns.MyWeiboListener;
import com.renritor.android.sns.WeiboWrapper;

class LoginOrSignWeiboUnauthListener implements MyWeiboListener {
	final LoginOrSignActivity activity;

	LoginOrSignWeiboUnauthListener( final LoginOrSignActivity activity ){
		this.activity = activity;
	}

	@Override
	public void onSuccess( String response ) {
	}

	@Override
	public void onFail( int error_code ) {
		// error_code is not inspected, so every failure code leads to unAuthorize.
		WeiboWrapper.getInstance( activity.activity ).unAuthorize();
	}
}
