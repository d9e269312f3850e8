/*
 * Wraps a Volley failure in a QError for the caller's listener only; the sliding activity's
 * handleError is not called.
 */
package com.renritor.android.app;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.renritor.android.network.OnResponseListener;

class SlidingPlainErrorListener implements ErrorListener {
	final BaseSlidingActivity activity;
	final OnResponseListener listener;
	SlidingPlainErrorListener(BaseSlidingActivity activity, OnResponseListener listener){
		this.activity = activity;
		this.listener = listener;
	}
	@Override
	public void onErrorResponse(VolleyError arg0) {
		this.listener.onError(new QError(arg0));
	}
}
