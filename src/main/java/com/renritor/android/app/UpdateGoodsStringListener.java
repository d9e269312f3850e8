/*
 * Raw Volley listener that casts the response to String and calls onGoodsUpdated; the text itself
 * is never read.
 */
package com.renritor.android.app;

import com.android.volley.Response;

class UpdateGoodsStringListener implements Response.Listener {
	
	final UpdateGoodsData data;
	
	UpdateGoodsStringListener(UpdateGoodsData data) {
		this.data = data;
	}
	
	public void handleResponse(String response) {
		data.onGoodsUpdated();
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((String) response);
	}
}
