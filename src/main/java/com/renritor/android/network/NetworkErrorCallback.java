/*
 * Error listener that wraps each VolleyError in a QError and passes it straight to the
 * OnResponseListener, with no Networking call.
 */
package com.renritor.android.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renritor.android.app.QError;

class NetworkErrorCallback implements Response.ErrorListener {
	final  Networking networking;
	final  OnResponseListener listener;

	NetworkErrorCallback(Networking networking,
			OnResponseListener listener) {
		this.networking = networking;
		this.listener = listener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		QError qError = new QError(error);
		
		listener.onError(qError);
		
	}
	

}
