package com.renritor.android.data;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.app.QApplication;
import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 地址管理
 */
class AddressListLoadListener implements OnResponseListener{
	final AddressHelper helper;
	
	AddressListLoadListener(AddressHelper helper){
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
	
	//获取收货地址列表成功回调
	public void handleResult(JSONObject jsonObject){
		
		// The change broadcast goes out before parsing and even on a nonzero errno, so receivers
		// cannot rely on helper.addresses already holding the new list.
		Intent intent = new Intent();
		intent.setAction("address_helper_change");
		LocalBroadcastManager.getInstance(QApplication.getApp()).sendBroadcast(intent);
		
		String errcode = jsonObject.optString("errno");		
		if(errcode.equals("0")){
			// A JSON null for data means no saved addresses: it clears the list and the static
			// hasAddress flag shared by every helper.
			if(jsonObject.optString("data").equals("null")){
				AddressHelper.hasAddress= false;
				helper.addresses = null;
			}else{ 
				JSONArray jsonArray = jsonObject.optJSONArray("data");
				List<AddressAttribute> addresses = AddressAttribute.fromJSONArray(jsonArray);
				helper.addresses = addresses;
			    AddressHelper.hasAddress= true;
			}			
		}
	}
}
