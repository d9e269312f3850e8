/*
 * Volley error listener tied to GroupBuyEditReportActivity that only logs a debug line and changes
 * no activity state.
 */
package com.renritor.android.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renritor.android.app.QLog;

class UploadErrorListener implements Response.ErrorListener {

    final GroupBuyEditReportActivity activity;

    UploadErrorListener(GroupBuyEditReportActivity groupBuyEditReportActivity) {
        activity = groupBuyEditReportActivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        QLog.LOGD("网络数据出错");
    }
}
