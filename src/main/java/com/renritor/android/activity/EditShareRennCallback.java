/*
 * Relays the result of a Renn SDK request back to EditShareActivity. Success logs the response and
 * finishes the activity, and any failure reports a failed share.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QLog;
import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;

class EditShareRennCallback implements RennExecutor.CallBack {
	final EditShareActivity activity;

	EditShareRennCallback(EditShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(RennResponse rennResponse) {
		QLog.LOGD("response:" + rennResponse);
		activity.finishWithSuccess();
	}

	@Override
	public void onFailed(String errorCode, String errorMessage) {
		activity.onShareFailed();
	}
}
