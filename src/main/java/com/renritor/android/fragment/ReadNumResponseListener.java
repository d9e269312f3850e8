/*
 * Handles the reply to a carousel read-count report. On success it only logs a line; errors go to
 * the base listener unchanged.
 */
package com.renritor.android.fragment;

import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class ReadNumResponseListener extends SimpleResponseListener {
	final LoopPictureTouchListener touchListener;

	ReadNumResponseListener(LoopPictureTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void onSucceed(Object result) {
		// A generic result is cast to JSONObject and sent to the typed overload.
		onSucceed((JSONObject) result);
	}

	@Override
	public void onSucceed(JSONObject response) {
		super.onSucceed(response);
		System.out.println("轮播图阅读量加1！");
	}

	@Override
	public void onError(QError error) {
		super.onError(error);
	}
}
