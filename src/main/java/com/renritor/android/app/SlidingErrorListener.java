/*
 * Turns a Volley failure into a QError, lets the BaseSlidingActivity react first through
 * handleError, then gives the same QError to the caller's listener.
 */
package com.renritor.android.app;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.renritor.android.network.OnResponseListener;

class SlidingErrorListener implements ErrorListener {
	final BaseSlidingActivity activity;
	final OnResponseListener listener;
	SlidingErrorListener(BaseSlidingActivity activity, OnResponseListener listener){
		this.activity = activity;
		this.listener = listener;
	}
	@Override
	public void onErrorResponse(VolleyError arg0) {
		QError error = new QError(arg0);
		activity.handleError(error);
		this.listener.onError(error);
	}
}
