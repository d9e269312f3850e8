package com.renritor.android.app;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class FormEncodedRequest extends StringRequest {
	final UpdateGoodsData owner;

	FormEncodedRequest(UpdateGoodsData updategoodsdata, int i, String s, com.android.volley.Response.Listener listener, com.android.volley.Response.ErrorListener errorlistener) {
		super(i, s, listener, errorlistener);
		owner = updategoodsdata;
	}

	protected Map getParams() {
		return null;
	}

	public Map getHeaders() {
		HashMap hashmap = new HashMap();
		hashmap.put("Content-Type", "application/x-www-form-urlencoded");
		return hashmap;
	}
}
