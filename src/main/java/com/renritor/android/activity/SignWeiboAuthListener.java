/*
 * Weibo auth callback for the sign screen: success does nothing, and failure revokes the
 * authorization through WeiboWrapper using the screen's activity field.
 */
package com.renritor.android.activity;

import com.renritor.android.sns.MyWeiboListener;
import com.renritor.android.sns.WeiboWrapper;

class SignWeiboAuthListener implements MyWeiboListener {

	final SignAcitivity activity;
	
	SignWeiboAuthListener(SignAcitivity _a){
		activity = _a;
	}
	@Override
	public void onSuccess(String weiboId) {
		
	}
	@Override
	public void onFail(int state) {
		WeiboWrapper.getInstance(activity.activity).unAuthorize();
	}
}
