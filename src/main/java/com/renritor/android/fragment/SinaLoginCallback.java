/*
 * Keeps QqLoginCallback's success handling, but a failed login clears the Weibo authorization
 * instead of the QQ one.
 */
package com.renritor.android.fragment;

import com.renritor.android.sns.WeiboWrapper;

class SinaLoginCallback extends QqLoginCallback {

	SinaLoginCallback(MyHomeFragment fragment) {
		super(fragment);
	}

	@Override
	public void onFail(int errorCode) {
		WeiboWrapper.getInstance(fragment.slidingActivity).unAuthorize();
	}
}
