/*
 * Success listener that casts each response to JSONObject and forwards it to
 * OnResponseListener.onSucceed, with no Networking call; a non-JSONObject response throws
 * ClassCastException.
 */
package com.renritor.android.network;

import com.android.volley.Response;

import org.json.JSONObject;

class NetworkSucceedHandler implements Response.Listener {
	final  Networking networking;
	final  OnResponseListener listener;

	NetworkSucceedHandler(Networking networking,
			OnResponseListener listener) {
		this.networking = networking;
		this.listener = listener;
	}
	@Override
	public void onResponse(Object response) {
		notifySucceed((JSONObject)response);
	}
	public void notifySucceed(JSONObject response){


		listener.onSucceed(response);

	}


}
