/*
 * Receives the reply to the share report sent by RedPaperShareListener. A success casts the
 * response to JSONObject for handleResponse; neither handleResponse nor onError changes any state.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class ShareRequestListener2 implements OnResponseListener {

	final RedPaperShareListener listener;

	ShareRequestListener2(RedPaperShareListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSucceed(Object response) {
		handleResponse((JSONObject) response);

	}

	public void handleResponse(JSONObject response) {
	}

	@Override
	public void onError(QError error) {
	}

}
