/*
 * Volley error listener that calls onGoodsUpdated on any failure, so a failed request ends with
 * the same call as a successful one.
 */
package com.renritor.android.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UpdateGoodsErrorResponseListener implements Response.ErrorListener {
	
	final UpdateGoodsData data;
	
	UpdateGoodsErrorResponseListener(UpdateGoodsData data) {
		this.data = data;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		data.onGoodsUpdated();
	}
}
