/*
 * Copies six count fields from a JSON response into integer settings under the same key names,
 * using the global QApplication.instance rather than the stored application. Errors are ignored,
 * so nothing is written on failure.
 */
package com.renritor.android.app;

import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class CountsResponseListener implements OnResponseListener {

	final QApplication application;

	CountsResponseListener(QApplication application) {
		this.application = application;
	}

	/**
	 * optInt yields 0 for a missing or non-numeric field, so an absent count is stored as 0
	 * instead of keeping its previous value.
	 */
	public void saveCounts(JSONObject json) {
		SettingsManager.setIntValue(QApplication.instance, "all_valid_count",
				json.optInt("all_valid_count"));
		SettingsManager.setIntValue(QApplication.instance, "zdj_valid_count",
				json.optInt("zdj_valid_count"));
		SettingsManager.setIntValue(QApplication.instance, "monitor_count",
				json.optInt("monitor_count"));
		SettingsManager.setIntValue(QApplication.instance, "down_price_count",
				json.optInt("down_price_count"));
		SettingsManager.setIntValue(QApplication.instance, "up_price_count",
				json.optInt("up_price_count"));
		SettingsManager.setIntValue(QApplication.instance, "order_reduce_count",
				json.optInt("order_reduce_count"));
	}

	@Override
	public void onSucceed(Object object) {
		saveCounts((JSONObject) object);
	}

	@Override
	public void onError(QError error) {
	}
}
