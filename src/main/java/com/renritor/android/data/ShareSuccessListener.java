package com.renritor.android.data;

import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

/**
 * On success it only prints to stdout; errors go unchanged to the base listener.
 */
final class ShareSuccessListener extends SimpleResponseListener{

	@Override
	public void onSucceed(JSONObject jsonObject) {
		super.onSucceed(jsonObject);		
        System.out.println("分享成功啦！");
	}
	@Override
	public void onError(QError error) {
		super.onError(error);
	}
}
