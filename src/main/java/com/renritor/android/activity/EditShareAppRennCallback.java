/*
 * Forwards a share call's outcome to EditShareAPPActivity. Success logs the response and calls
 * onShareSuccess; failure ignores the error code and message and calls onShareFailed.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QLog;
import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;

class EditShareAppRennCallback implements RennExecutor.CallBack {
	final EditShareAPPActivity activity;

	EditShareAppRennCallback(EditShareAPPActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(RennResponse rennResponse) {
		QLog.LOGD("response:" + rennResponse);
		activity.onShareSuccess();
	}

	@Override
	public void onFailed(String errorCode, String errorMessage) {
		activity.onShareFailed();
	}
}
