/*
 * Calls onGoodsUpdated on both success and error without reading the response, so each finished
 * request leads to exactly one such call.
 */
package com.renritor.android.app;

import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class UpdateGoodsResponseListener implements OnResponseListener {

	final UpdateGoodsData data;

	UpdateGoodsResponseListener(UpdateGoodsData data) {
		this.data = data;
	}

	public void handleResponse(JSONObject json) {
		data.onGoodsUpdated();
	}

	@Override
	public void onSucceed(Object object) {
		handleResponse((JSONObject) object);
	}

	@Override
	public void onError(QError error) {
		data.onGoodsUpdated();
	}
}
