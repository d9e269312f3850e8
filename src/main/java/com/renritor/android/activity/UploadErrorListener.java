package com.renritor.android.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renritor.android.app.QLog;

class UploadErrorListener implements Response.ErrorListener {

    final GroupBuyEditReportActivity activity;

    UploadErrorListener(GroupBuyEditReportActivity groupbuyeditreportactivity) {
        activity = groupbuyeditreportactivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        QLog.LOGD("网络数据出错");
    }
}
