/*
 * Wraps a Volley failure in a QError and hands it straight to the caller's listener; unlike
 * ActivityErrorListener, the activity's error handler is not called.
 */
package com.renritor.android.app;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.renritor.android.network.OnResponseListener;

class PlainErrorListener implements ErrorListener {
	final BaseFragmentActivity activity;
	final OnResponseListener listener;
	PlainErrorListener(BaseFragmentActivity activity, OnResponseListener listener){
		this.activity = activity;
		this.listener = listener;
	}
	@Override
	public void onErrorResponse(VolleyError arg0) {
		this.listener.onError(new QError(arg0));
	}
}
