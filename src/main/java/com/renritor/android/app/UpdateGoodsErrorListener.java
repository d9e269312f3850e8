/*
 * Volley error listener that ignores every error, so onGoodsUpdated is not called for a failed
 * request.
 */
package com.renritor.android.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UpdateGoodsErrorListener implements Response.ErrorListener {
	
	final UpdateGoodsData data;
	
	UpdateGoodsErrorListener(UpdateGoodsData data) {
		this.data = data;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
