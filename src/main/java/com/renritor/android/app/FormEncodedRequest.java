/*
 * A StringRequest tied to an UpdateGoodsData owner that sends a form-encoded Content-Type header
 * and supplies no form parameters.
 */
package com.renritor.android.app;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class FormEncodedRequest extends StringRequest {
	final UpdateGoodsData owner;

	FormEncodedRequest(UpdateGoodsData updateGoodsData, int i, String s, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorListener) {
		super(i, s, listener, errorListener);
		owner = updateGoodsData;
	}

	protected Map getParams() {
		// With null params, Volley's request builds no body from parameters.
		return null;
	}

	public Map getHeaders() {
		// Each call returns a new map holding only the Content-Type header.
		HashMap hashMap = new HashMap();
		hashMap.put("Content-Type", "application/x-www-form-urlencoded");
		return hashMap;
	}
}
