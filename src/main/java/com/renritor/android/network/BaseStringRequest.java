/*
 * Thin subclass of Volley's StringRequest that delivers the body as a String; unlike BaseRequest
 * subclasses, it adds no signed or device headers.
 */
package com.renritor.android.network;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.StringRequest;

public class BaseStringRequest extends StringRequest {

	public BaseStringRequest(int method, String url,
			Listener<String> listener, ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}


	public BaseStringRequest(String url, Listener<String> listener,
			ErrorListener errorListener) {
		super(url, listener, errorListener);
	}

}
