/*
 * Weibo callback used on the login screen. Success is ignored, and any failure clears the
 * authorization through the WeiboWrapper instance for activity.activity.
 */
package com.renritor.android.activity;

import com.renritor.android.sns.MyWeiboListener;
import com.renritor.android.sns.WeiboWrapper;

class LoginOrSignSinaUnauthListener implements MyWeiboListener {
	final LoginOrSignActivity activity;

	LoginOrSignSinaUnauthListener( final LoginOrSignActivity activity ){
		this.activity = activity;
	}

	@Override
	public void onSuccess( String resp ) {
	}

	@Override
	public void onFail( int error_code ) {
		// error_code is not inspected, so every failure code leads to unAuthorize.
		WeiboWrapper.getInstance( activity.activity ).unAuthorize();
	}
}
