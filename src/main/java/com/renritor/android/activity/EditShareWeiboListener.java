/*
 * Maps a share result onto EditShareActivity: success finishes it, error code -1 shows a cancelled
 * toast, and every other code reports a failed share.
 */
package com.renritor.android.activity;

import com.renritor.android.sns.MyWeiboListener;

class EditShareWeiboListener implements MyWeiboListener {
	final EditShareActivity activity;

	EditShareWeiboListener(EditShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		activity.finishWithSuccess();
	}

	@Override
	public void onFail(int errorCode) {
		if (errorCode == -1) {
			activity.showCancelledToast();
		} else {
			activity.onShareFailed();
		}
	}
}
