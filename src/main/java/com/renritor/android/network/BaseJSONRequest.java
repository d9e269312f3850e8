/*
 * Turns each response body of a signed BaseRequest into a JSONObject for the response listener.
 * The body is decoded with the charset named in the response headers. Cache metadata comes from
 * the same headers, so Volley can cache the result. A body that is not a valid JSON object becomes
 * a ParseError, which Volley sends to the error listener instead.
 */
package com.renritor.android.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseJSONRequest extends BaseRequest {

	public BaseJSONRequest(int method, String url, Listener<?> listener,
			ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}
	/**
	 * The params map becomes the request params, which BaseRequest also signs into its sign
	 * header.
	 */
	public BaseJSONRequest(int method, String url, Listener<?> listener,
			ErrorListener errorListener, Map params) {
		super(method, url, listener, errorListener, params);
	}

	/**
	 * Defaults to GET through BaseRequest.
	 */
	public BaseJSONRequest(String url, Listener<?> listener, ErrorListener errorListener) {
		super(url, listener, errorListener);
	}

	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {
		Response responseT = null;
		try {
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			responseT = Response.success(new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			responseT = Response.error(new ParseError(e));
		} catch (JSONException je) {
			responseT = Response.error(new ParseError(je));
		}
		return responseT;
	}

}
