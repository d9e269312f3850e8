package com.renritor.android.activity;

import com.renritor.android.sns.MyWeiboListener;

class EditImageWeiboErrorListener implements MyWeiboListener {
	final EditImageActivity activity;

	EditImageWeiboErrorListener(EditImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response) {
		activity.onShareSuccess();
	}

	@Override
	public void onFail(int errorCode) {
		if (errorCode == -1) {
			activity.onShareCancelled();
		} else {
			activity.onShareFailed();
		}
	}
}
