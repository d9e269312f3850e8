/*
 * Volley response listener that parses an upload reply for GroupBuyEditReportActivity. On errno 0
 * it stores the returned image id and first URL at the slot given by reportIndex, then refreshes
 * that image in the layout.
 */
package com.renritor.android.activity;

import com.android.volley.Response;
import com.renritor.android.app.QLog;
import com.renritor.android.app.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UploadImageListener implements Response.Listener<String> {
    final GroupBuyEditReportActivity activity;

    UploadImageListener(GroupBuyEditReportActivity groupBuyEditReportActivity) {
        activity = groupBuyEditReportActivity;
    }

    @Override
    public void onResponse(String response) {
        handleUploadResult(response);
    }

    public void handleUploadResult(String response) {
        try {
            JSONObject jsonobject = new JSONObject(response);
            // A missing errno defaults to -1, so a reply without it counts as a failure and is
            // only logged.
            if (jsonobject.optInt("errno", -1) == 0) {
                String imageId = Utils.getStringFromJson(jsonobject, "data");
                JSONArray jsonarray = jsonobject.optJSONArray("url");
                // reportIndex must still hold the slot chosen by EditReportHandler message 0, and
                // it must be within both lists.
                activity.imageIds.set(activity.reportIndex, imageId);
                activity.imageDescs.set(activity.reportIndex,
                        jsonarray.optString(0));
                activity.imageLayout.refreshImage(activity.reportIndex,
                        activity.imageDescs);
            } else {
                QLog.LOGD("上传图片出错");
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            QLog.LOGD("上传图片返回数据解析出错");
        }
    }
}
