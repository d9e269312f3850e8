/*
 * Tencent auth callback for the sign screen: success does nothing, and failure revokes the
 * authorization through TencentWrapper using the screen's activity field.
 */
package com.renritor.android.activity;

import com.renritor.android.sns.MyWeiboListener;
import com.renritor.android.sns.TencentWrapper;

class SignTencentAuthListener implements MyWeiboListener {
	final SignAcitivity activity;
	
	SignTencentAuthListener(SignAcitivity _a){
		activity = _a;
	}
	
	@Override
	public void onSuccess(String openId) {
	}
	@Override
	public void onFail(int status) {
		TencentWrapper.get(activity.activity).unAuthorize();
	}
}
