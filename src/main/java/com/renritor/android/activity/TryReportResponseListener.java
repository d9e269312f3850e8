/*
 * Parses a report-list reply and leaves the display to TryReportHandler. On errno 0 it records the
 * batch size and appends the parsed items to reportList. Every outcome, including errors, sends
 * message 1.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QError;
import com.renritor.android.data.TryReportData;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

class TryReportResponseListener extends SimpleResponseListener{

	final TryReportActivity activity;
	TryReportResponseListener(TryReportActivity _a){
		activity = _a;
	}
	
	@Override
	public void onSucceed(Object jsonObject) {
		// Routes the untyped callback to the JSONObject overload, where the base class handling
		// runs first.
		onSucceed((JSONObject) jsonObject);
	}

	@Override
	public void onSucceed(JSONObject jsonObject) {
		super.onSucceed(jsonObject);
		if (jsonObject.optInt("errno") == 0) {
			JSONArray data = jsonObject.optJSONArray("data");
			// Records the raw array length even when fromJsonArray returns null and nothing is
			// appended.
			activity.lastLoadCount = data.length();
			if (TryReportData.fromJsonArray(data) != null) {
				activity.reportList.addAll(TryReportData.fromJsonArray(data));
			}
			activity.handler.sendEmptyMessage(1);
		} else {
			activity.handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onError(QError error) {
		super.onError(error);
		activity.handler.sendEmptyMessage(1);
	}
	
	
}
