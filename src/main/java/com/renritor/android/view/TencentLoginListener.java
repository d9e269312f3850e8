/*
 * Login callback for the third-party login dialog. Success is ignored here. Failure revokes the
 * Tencent authorization through the wrapper for the dialog's activity.
 */
package com.renritor.android.view;

import com.renritor.android.sns.MyWeiboListener;
import com.renritor.android.sns.TencentWrapper;

class TencentLoginListener implements MyWeiboListener {

	private final LoginByThirdDialog dialog;
	TencentLoginListener(LoginByThirdDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onSuccess(String result) {

	}

	@Override
	public void onFail(int error_code) {
		TencentWrapper.get(dialog.activity).unAuthorize();
	}

}
