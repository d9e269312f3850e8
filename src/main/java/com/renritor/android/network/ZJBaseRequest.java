/*
 * Base request with no headers of its own that passes the subclass's parsed result to the listener
 * given at construction.
 */
package com.renritor.android.network;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.util.HashMap;
import java.util.Map;

public abstract class ZJBaseRequest extends Request {
	private final Listener responseListener;
	private Map extraParams;

	public ZJBaseRequest(int method, String url, Listener responseListener, ErrorListener listener) {
		super(method, url, listener);
		this.responseListener = responseListener;
	}

	public ZJBaseRequest(int method, String url, Listener responseListener, ErrorListener listener, Map params) {
		super(method, url, listener);
		this.responseListener = responseListener;
		this.extraParams = params;
	}

	/**
	 * Defaults the method to GET.
	 */
	public ZJBaseRequest(String url, Listener responseListener, ErrorListener listener) {
		this(Method.GET, url, responseListener, listener);
	}

	@Override
	public Map getHeaders() {
		// A new empty map on each call, so no signature, device or superclass headers are sent.
		Map<String, String> headers = new HashMap<String, String>();
		return headers;
	}

	@Override
	protected Map getParams() throws AuthFailureError {
		// extraParams, set only by the five-argument constructor, replaces Volley's default params
		// whole instead of merging with them.
		Map params = super.getParams();
		if (extraParams != null) {
			params = extraParams;
		}
		return params;
	}

	@Override
	protected void deliverResponse(Object response) {
		responseListener.onResponse(response);
	}

}
