/*
 * Success listener that ignores the response, but still casts it to JSONObject, so any other
 * response type throws ClassCastException.
 */
package com.renritor.android.network;

import com.android.volley.Response;

import org.json.JSONObject;

class EmptySucceedListener implements Response.Listener {
	final  Networking networking;

	EmptySucceedListener(Networking networking) {
		this.networking = networking;
	}
	@Override
	public void onResponse(Object response) {
		ignoreSucceed((JSONObject)response);
	}
	public void ignoreSucceed(JSONObject response){}

}
