/*
 * Error listener that discards every Volley error without calling Networking or any other
 * callback.
 */
package com.renritor.android.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EmptyErrorListener implements Response.ErrorListener {
	
	final Networking networking;

	
	 EmptyErrorListener(Networking networking ) {
		 this.networking = networking;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

	}
}
