package com.renritor.android.data;

import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class B2CLoadListener implements OnResponseListener{
	final B2CHelper helper;
	
	B2CLoadListener(B2CHelper helper){
		this.helper = helper;
	}
	
	@Override
	public void onSucceed(Object result) {
		handleResult((JSONObject)result);
	}

	@Override
	public void onError(QError error) {
		error.printStackTrace();
		
	}
	
	public void handleResult(JSONObject jsonObject){
		int errCode = jsonObject.optInt("errno");
		// Only errno 0 responses are saved and parsed. The full JSON text is stored before the
		// data array replaces b2cList.
		if(errCode==0){
			helper.saveOrderData(jsonObject.toString());

			JSONArray jsonArray = jsonObject.optJSONArray("data");
			List<B2C_attribute> urlsResult = B2C_attribute.fromJSONArray(jsonArray);
			helper.b2cList = urlsResult;
		}
	}
	
}
