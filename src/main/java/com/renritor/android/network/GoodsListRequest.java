/*
 * Fetches goods as a GET request with BaseRequest's signed headers and turns the JSON reply into a
 * List of Goods. Only a reply whose status field is 0 succeeds. Any other status, including a
 * missing one, becomes a ServerError, and a bad charset or bad JSON becomes a ParseError.
 */
package com.renritor.android.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.ServerError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.renritor.android.data.Goods;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListRequest extends BaseRequest {

	public GoodsListRequest(String url, Listener<?> listener, ErrorListener errorListener) {
		super(url, listener, errorListener);
	}

	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {
		Response responseT = null;
		try{
			String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			JSONObject json = new JSONObject(jsonString);
			// optInt returns -1 when status is missing or not numeric, so such replies take the
			// ServerError branch.
			int status = json.optInt("status", -1);
			if(status == 0){
				JSONArray jsonArray = json.optJSONArray("feedlist");
				// A missing or non-array feedlist gives an empty list rather than an error.
				int length = jsonArray == null? 0:jsonArray.length();
				List<Goods> goodsList = new ArrayList<Goods>(length);
				for(int i = 0; i < length; i++){

					// optJSONObject yields null for an element that is not an object, and that
					// null is passed on to Goods.fromJson.
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					Goods goods = Goods.fromJson(jsonObject);
					goodsList.add(goods);
				}
				responseT = Response.success(goodsList, HttpHeaderParser.parseCacheHeaders(response));
			} else{
				responseT = Response.error(new ServerError());
			}

		} catch (UnsupportedEncodingException e) {
			responseT = Response.error(new ParseError(e));
		} catch (JSONException je) {
			responseT = Response.error(new ParseError(je));
		}
		return responseT;
	}
}
