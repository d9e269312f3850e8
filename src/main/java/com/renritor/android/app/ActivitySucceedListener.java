/*
 * Volley success listener that forwards each response to onSucceed without checking any status
 * field, so error codes inside the JSON reach the caller as successes.
 */
package com.renritor.android.app;

import com.android.volley.Response.Listener;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class ActivitySucceedListener implements Listener{
	final BaseFragmentActivity activity;
	final OnResponseListener listener;
	ActivitySucceedListener(BaseFragmentActivity activity, OnResponseListener listener){
		this.activity = activity;
		this.listener = listener;
	}
	@Override
	public void onResponse(Object arg0) {
		// The cast fails with ClassCastException if the request delivers anything other than a
		// JSONObject.
		dispatchSucceed((JSONObject) arg0);
	}
	public void dispatchSucceed(JSONObject arg0){
		this.listener.onSucceed(arg0);
	}
}
