/*
 * Upload error handler that only logs. flag and imagePaths keep their previous values, so a later
 * submit sees whatever the last successful upload stored.
 */
package com.renritor.android.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.renritor.android.app.QLog;

class ShowOrderUploadErrorListener implements ErrorListener {

	final ShowOrderOfGroupBuyActivity activity;

	ShowOrderUploadErrorListener(ShowOrderOfGroupBuyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		QLog.LOGD("网络数据出错");
	}

}
