package com.renritor.android.data;

import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class AddFansResponseListener implements OnResponseListener{
	
	final AddFansHelper helper;
	
	
	AddFansResponseListener(AddFansHelper helper){
		this.helper = helper;
	}
	
	@Override
	public void onSucceed(Object result) {
		handleResult((JSONObject)result);
	}

	@Override
	public void onError(QError error) {
	}
	
	/**
	 * Only errno 0 reaches the helper. A missing errno also reads as 0 through optInt, so it
	 * counts as success.
	 */
	public void handleResult(JSONObject jsonObject){
		final int errCode = jsonObject.optInt("errno");
		if(errCode == 0){
			helper.parseMenuResponse(helper.context, jsonObject);
		}
	}
}
