/*
 * Handles a device-info response: when errno is 0 and a data object exists, it broadcasts
 * "update_device_info" carrying article_new_count, then stores the is_open_clock flag derived from
 * is_share. Errors and a non-zero errno change nothing.
 */
package com.renritor.android.app;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class DeviceInfoResponseListener implements OnResponseListener {

	final QApplication application;
	final Context context;

	DeviceInfoResponseListener(QApplication application, Context context) {
		this.application = application;
		this.context = context;
	}

	public void handleDeviceInfo(JSONObject json) {
		int errno = json.optInt("errno");
		if (errno == 0) {
			JSONObject data = json.optJSONObject("data");
			if (data != null) {
				// Only "0" or a missing is_share turns the flag off; any other value, such as "1"
				// or "2", turns it on. A missing count is sent as 0.
				String is_on = data.optString("is_share", "0");
				int mShareNum = data.optInt("article_new_count");
				Intent intent = new Intent();
				intent.putExtra("article_new_count", mShareNum);
				intent.setAction("update_device_info");
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				if (is_on.equals("0")) {
					SettingsManager.setBooleanValue(context,"is_open_clock", false);
				} else {
					SettingsManager.setBooleanValue(context,"is_open_clock",true);
				}
			}
		}
	}

	@Override
	public void onSucceed(Object object) {
		handleDeviceInfo((JSONObject) object);
	}

	@Override
	public void onError(QError error) {}
}
