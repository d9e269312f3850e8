/*
 * Handler that, on message 0, submits the Alipay account details from the dialog to the server as
 * a POST request.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;

import com.renritor.android.network.Networking;

import java.util.Map;

class RebateAlipayHandler extends Handler
{
	final RebateActivity activity;
	
	RebateAlipayHandler(RebateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch(msg.what)
		{
		case 0:
			// Checking isShowing means a repeated message does not show the progress dialog twice.
			if(!activity.progressDialog.isShowing())
			{
				activity.progressDialog.show();
			}
			Map<String, String> params = activity.alipayDialog.getAlipayParams();
			// 1 is a POST request
			Networking.get().makeRequst(1, "https://api.example/index.php/Mobile/Tuan/addUserAlipay", new RebateAlipayResponseListener(this), params);
			break;
		}
	}
}
