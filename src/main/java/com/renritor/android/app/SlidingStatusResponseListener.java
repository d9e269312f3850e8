/*
 * Volley success listener for BaseSlidingActivity: a JSON "status" of zero goes to onSucceed, any
 * other value becomes a QError handled by the activity and then passed to onError.
 */
package com.renritor.android.app;

import com.android.volley.Response.Listener;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class SlidingStatusResponseListener implements Listener{
	final BaseSlidingActivity activity;
	final OnResponseListener listener;
	SlidingStatusResponseListener(BaseSlidingActivity activity, OnResponseListener listener){
		this.activity = activity;
		this.listener = listener;
	}
	@Override
	public void onResponse(Object arg0) {
		dispatchResponse((JSONObject) arg0);
	}
	
	public void dispatchResponse(JSONObject data){
		// The -1 fallback turns a reply without "status" into QError(-1).
		int status = data.optInt("status", -1);
		if(status == 0){
			this.listener.onSucceed(data);
		}else{
			QError error = new QError(status);
			activity.handleError(error);
			this.listener.onError(error);
		}
	}
	
	
}
