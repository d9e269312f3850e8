/*
 * Turns the preview request's JSON reply into messages on the activity's messageHandler. Message
 * 16 goes out on every outcome: success, a nonzero errno, or a transport error. Message 7 goes out
 * only when errno is 0 and is queued ahead of 16.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;
import com.renritor.android.utils.Qoast;

import org.json.JSONObject;

class RedPaperPreviewResponseListener implements OnResponseListener {

	final RedPaperPreviewNativeActivity activity;

	RedPaperPreviewResponseListener(RedPaperPreviewNativeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucceed(Object response) {
		handleResponse((JSONObject) response);

	}

	public void handleResponse(JSONObject response) {
		if (response.optInt("errno") == 0) {
			activity.messageHandler.sendEmptyMessage(7);
			activity.messageHandler.sendEmptyMessage(16);
		} else {
			activity.messageHandler.sendEmptyMessage(16);
			// A nonzero errno also shows the server's errmsg text as a toast.
			Qoast.showToast(response.optString("errmsg"), 0);
		}
	}

	@Override
	public void onError(QError error) {
		activity.messageHandler.sendEmptyMessage(16);
	}

}
