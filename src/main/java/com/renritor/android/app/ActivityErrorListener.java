/*
 * Turns a Volley network failure into a QError, lets the owning activity react to it through
 * handError, then passes that same QError object on to the caller's OnResponseListener.
 */
package com.renritor.android.app;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.renritor.android.network.OnResponseListener;

class ActivityErrorListener implements ErrorListener {
	final BaseFragmentActivity activity;
	final OnResponseListener listener;
	ActivityErrorListener(BaseFragmentActivity activity, OnResponseListener listener){
		this.activity = activity;
		this.listener = listener;
	}
	@Override
	public void onErrorResponse(VolleyError arg0) {
		QError error = new QError(arg0);
		activity.handError(error);
		this.listener.onError(error);
	}
}
