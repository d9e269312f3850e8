/*
 * Login callback for the third-party login dialog. Success is ignored here. Failure revokes the
 * Weibo authorization through the wrapper for the dialog's activity.
 */
package com.renritor.android.view;

import com.renritor.android.sns.MyWeiboListener;
import com.renritor.android.sns.WeiboWrapper;

class WeiboLoginListener implements MyWeiboListener {
	private final LoginByThirdDialog dialog;
	WeiboLoginListener(LoginByThirdDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(String result) {

	}
	@Override
	public void onFail(int error_code) {
		WeiboWrapper.getInstance(dialog.activity).unAuthorize();
	}
}
