package com.renritor.android.data;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class AddressSaveListener implements OnResponseListener{
	
	final AddressHelper helper;
	
	
	AddressSaveListener(AddressHelper helper){
		this.helper = helper;
	}
	
	@Override
	public void onSucceed(Object result) {
		handleResult((JSONObject)result);
	}

	@Override
	public void onError(QError error) {	
		// Code 2 means no network; any other failure shows the submit-failed toast.
		if (error.getErrorCode()==2) {
			helper.showToast(R.string.no_net_toast);
		}else {
			helper.showToast(R.string.submit_data_fail);
		}
		
	}
	
	/**
	 * Broadcasts post_address_change without an id, then shows the server's errmsg regardless of
	 * errno.
	 */
	public void handleResult(JSONObject jsonObject){
	     Intent intent = new Intent();
		 intent.setAction("post_address_change");
		 LocalBroadcastManager.getInstance(QApplication.getApp()).sendBroadcast(intent);
		
        helper.showToast(jsonObject.optString("errmsg"));
	}
}
