/*
 * Logs a failed cross-screen code request through QLog and does nothing else.
 */
package com.renritor.android.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renritor.android.app.QLog;

class AcrossScreenCodeErrorListener implements Response.ErrorListener {

	@Override
	public void onErrorResponse(VolleyError error) {
		QLog.LOGD("getAcrossScreenCode error: " + error);
	}
}
