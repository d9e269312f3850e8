/*
 * Response listener with no effect: on success it reads errno but does nothing in either case, and
 * errors are ignored, so it fits requests whose reply needs no handling.
 */
package com.renritor.android.app;

import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class EmptyResponseListener implements OnResponseListener {

	final QApplication application;

	EmptyResponseListener(QApplication application) {
		this.application = application;
	}

	public void handleResponse(JSONObject json) {
		int errno = json.optInt("errno");

		if (errno == 0) {

		}
	}

	@Override
	public void onSucceed(Object object) {
		handleResponse((JSONObject) object);
	}

	@Override
	public void onError(QError error) {
	}
}
