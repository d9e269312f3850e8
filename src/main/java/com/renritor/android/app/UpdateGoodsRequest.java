/*
 * Volley string request that posts form parameters x and y with a form-urlencoded content type,
 * where y is the token given at construction and x is derived from the current time in seconds.
 */
package com.renritor.android.app;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class UpdateGoodsRequest extends StringRequest {
	
	final UpdateGoodsData data;
	
	final String token;
	
	UpdateGoodsRequest(UpdateGoodsData data, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, String token) {
		super(method, url, listener, errorListener);
		this.data = data;
		this.token = token;
	}
	
	@Override
	protected Map<String,String> getParams(){
		Map<String,String> params = new HashMap<String,String>();
		
		Long timestamp = System.currentTimeMillis()/1000;
		
		// Integer arithmetic: for timestamp 1000, x is (3000 + 7) / 5 = 601, with the remainder
		// dropped.
		Long x = ((timestamp * 3 + 7) / 5);
		
		params.put("x", "" + x);
		params.put("y", "" + this.token);
		
		return params;
	}
	
	@Override
	public Map<String,String> getHeaders() {
		Map<String,String> headers = new HashMap<String,String>();
		headers.put("Content-Type", "application/x-www-form-urlencoded");
		return headers;
	}
}
