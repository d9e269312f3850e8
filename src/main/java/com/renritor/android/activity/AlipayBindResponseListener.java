/*
 * Handles the reply to the Alipay binding request sent by AlipayBindHandler. A body with errno 0
 * stores the dialog's id, name and QQ number in Account. Every outcome shows a toast and dismisses
 * the progress dialog.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QError;
import com.renritor.android.data.Account;
import com.renritor.android.network.OnResponseListener;
import com.renritor.android.utils.Qoast;

import org.json.JSONObject;

class AlipayBindResponseListener implements OnResponseListener{

	final AlipayBindHandler handler;
	
	AlipayBindResponseListener(AlipayBindHandler _h){
		handler = _h;
	}
	
	@Override
	public void onSucceed(Object jsonObject) {
		// Casts to JSONObject, so any other object type would throw ClassCastException here.
		handleResponse((JSONObject)jsonObject);
	}

	@Override
	public void onError(QError error) {
		Qoast.showToast("网络错误");
		handler.activity.progressDialog.dismiss();
	}
	
	public void handleResponse(JSONObject response){
		// optInt yields 0 when errno is absent, so a reply without that key counts as success.
		int errno = response.optInt("errno");
		if (errno == 0){
			Qoast.showToast("提交成功");
			Account.get().setAlipayInfo(handler.activity.alipayDialog.getAlipayId(), handler.activity.alipayDialog.getAlipayName(), handler.activity.alipayDialog.getAlipayQQNumber());
			handler.activity.progressDialog.dismiss();
		}else{
			Qoast.showToast("网络错误");
			handler.activity.progressDialog.dismiss();
		}
	}

}
