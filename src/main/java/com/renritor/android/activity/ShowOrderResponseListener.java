/*
 * Maps the create-show-order reply to handler messages. errno 0 sends 1, which shows a toast and
 * finishes the screen. Any other errno, and any transport error, sends 2, the retry toast.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class ShowOrderResponseListener implements OnResponseListener {

	final ShowOrderOfGroupBuyActivity activity;

	ShowOrderResponseListener(ShowOrderOfGroupBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSucceed(Object response) {
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {
		if (response.optInt("errno") == 0) {
			activity.handler.sendEmptyMessage(1);
		} else {
			activity.handler.sendEmptyMessage(2);

		}
	}

	@Override
	public void onError(QError error) {
		activity.handler.sendEmptyMessage(2);

	}

}
