/*
 * Message 0 shows the web activity's progress dialog and posts the Alipay dialog's parameters, and
 * AlipayBindResponseListener then handles the reply and dismisses that dialog.
 */
package com.renritor.android.activity;

import android.os.Handler;
import android.os.Message;

import com.renritor.android.network.Networking;

import java.util.Map;

class AlipayBindHandler extends Handler{

	final SimpleOrignalWebActivity activity;
	
	AlipayBindHandler(SimpleOrignalWebActivity _a){
		activity = _a;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Skips show when the dialog is already visible, for example when a second message 0
			// arrives.
			if(!activity.progressDialog.isShowing()){
				activity.progressDialog.show();
			}
			Map<String, String> params = activity.alipayDialog.getAlipayParams();
			// 1 = POST
			Networking.get().makeRequst(1, "https://shop.example/index.php/Mobile/Tuan/addUserAlipay", new AlipayBindResponseListener(this), params);
			break;

		default:
			break;
		}
	}

}
