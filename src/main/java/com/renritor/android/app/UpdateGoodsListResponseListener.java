/*
 * Merges the "data" array of a successful list response into UpdateGoodsData through
 * mergeVercodes, after the base listener has already seen the response.
 */
package com.renritor.android.app;

import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UpdateGoodsListResponseListener extends SimpleResponseListener {
	
	final UpdateGoodsData data;
	
	UpdateGoodsListResponseListener(UpdateGoodsData data) {
		this.data = data;
	}
	
	@Override
	public void onSucceed(Object object) {
		onSucceed((JSONObject) object);
	}
	
	@Override
	public void onSucceed(JSONObject json) {
		super.onSucceed(json);
		
		try {
			int errno = json.optInt("errno");
			
			if (errno == 0) {
				// getJSONArray throws when data is missing or not an array; the catch prints the
				// trace and the merge is skipped.
				JSONArray jsonArray = json.getJSONArray("data");
				
				data.mergeVercodes(jsonArray);
			}
			
		} catch (JSONException je) {
			je.printStackTrace();
		}
	}
	
	@Override
	public void onError(QError error) {
		super.onError(error);
	}
}
