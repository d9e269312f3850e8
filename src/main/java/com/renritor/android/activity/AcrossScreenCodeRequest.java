/*
 * Builds a JSON request whose parameter map holds only goods_id, the goods id as a decimal string.
 */
package com.renritor.android.activity;

import com.android.volley.Response;
import com.renritor.android.network.BaseJSONRequest;

import java.util.HashMap;
import java.util.Map;

class AcrossScreenCodeRequest extends BaseJSONRequest {

	AcrossScreenCodeRequest(int method, String url, Response.Listener listener,
			Response.ErrorListener errorListener, long goodsId) {
		super(method, url, listener, errorListener, goodsParams(goodsId));
	}

	/**
	 * For example, goods id 42 gives a map of goods_id to "42".
	 */
	private static Map goodsParams(long goodsId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("goods_id", String.valueOf(goodsId));
		return params;
	}
}
