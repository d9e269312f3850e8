/*
 * Handles the reply to the Alipay submission: success stores the account id, name and QQ number in
 * Account and shows a toast, while a failure or network error shows a network-error toast. Every
 * path dismisses the progress dialog.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QError;
import com.renritor.android.data.Account;
import com.renritor.android.network.OnResponseListener;
import com.renritor.android.utils.Qoast;

import org.json.JSONObject;

class RebateAlipayResponseListener implements OnResponseListener
{
	final RebateAlipayHandler handler;
	
	RebateAlipayResponseListener(RebateAlipayHandler handler)
	{
		this.handler = handler;
	}
	
	@Override
	public void onSucceed(Object data)
	{
		handleAlipayResponse((JSONObject) data);
	}
	
	@Override
	public void onError(QError err)
	{
		Qoast.showToast("网络错误");
		handler.activity.progressDialog.dismiss();
	}
	
	public void handleAlipayResponse(JSONObject response)
	{
		// A missing errno reads as 0 and is treated as success.
		int errno = response.optInt("errno");
		if(errno == 0)
		{
			Qoast.showToast("提交成功");
			Account.get().setAlipayInfo(handler.activity.alipayDialog.getAlipayId(), handler.activity.alipayDialog.getAlipayName(), handler.activity.alipayDialog.getAlipayQQNumber());
			handler.activity.progressDialog.dismiss();
		}
		else
		{
			Qoast.showToast("网络错误");
			handler.activity.progressDialog.dismiss();
		}
	}
}
