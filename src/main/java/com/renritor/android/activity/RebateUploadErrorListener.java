/*
 * Handles a failed Volley rebate upload by logging it and sending message code 2 to the owning
 * activity's resultHandler.
 */
package com.renritor.android.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renritor.android.app.QLog;

class RebateUploadErrorListener implements Response.ErrorListener
{
	final RebateActivity activity;
	
	RebateUploadErrorListener(RebateActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error)
	{
		QLog.LOGD("网络数据出错");
		// The VolleyError itself is dropped; only the bare code reaches the handler.
		activity.resultHandler.sendEmptyMessage(2);
	}
}
