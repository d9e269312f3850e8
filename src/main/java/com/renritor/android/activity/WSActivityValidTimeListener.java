/*
 * Loads the allowed time window for WSActivityEditActivity from the server reply. When errno is 0
 * and both between_time1 and between_time2 pass Utils.checkMobile, it parses them into
 * betweenStart and betweenEnd, formats the four display texts and posts code 1. Every failure path
 * shows a toast and posts code 0. These paths are a bad errno, a failed check, a thrown exception
 * and a network error.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QError;
import com.renritor.android.app.Utils;
import com.renritor.android.network.OnResponseListener;
import com.renritor.android.utils.Qoast;

import org.json.JSONObject;

class WSActivityValidTimeListener implements OnResponseListener {

    final WSActivityEditActivity activity;

    WSActivityValidTimeListener(WSActivityEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object data) {
        handleValidTimeResponse((JSONObject) data);
    }

    /** 处理获取有效时间返回结果 */
    public void handleValidTimeResponse(JSONObject jData) {
        try {
            if (jData.optInt("errno") == 0) {
                // If the data object is missing, data is null and the next call throws, which the
                // catch turns into the error toast.
                JSONObject data = jData.optJSONObject("data");

                String tempStart = data.optString("between_time1");
                String tempEnd = data.optString("between_time2");

                if (Utils.checkMobile(activity.getApplicationContext(), tempStart) && Utils.checkMobile(activity.getApplicationContext(), tempEnd)) {

                    // Long.parseLong throws NumberFormatException on non-numeric text, and that
                    // also lands in the catch.
                    activity.betweenStart = Long.parseLong(tempStart);
                    activity.betweenEnd = Long.parseLong(tempEnd);
                    // The end is pulled back by 6*60*60 = 21600 before formatting, so dateEndText
                    // and timeEndText show the reduced end.
                    activity.betweenEnd = activity.betweenEnd - 6 * 60 * 60;

                    activity.dateStartText = activity.formatDate(activity.betweenStart);
                    activity.dateEndText = activity.formatDate(activity.betweenEnd);
                    activity.timeStartText = activity.formatTime(activity.betweenStart);
                    activity.timeEndText = activity.formatTime(activity.betweenEnd);
                    activity.handler.sendEmptyMessage(1);

                } else {
                    System.out.println("response:" + jData.toString());
                    Qoast.showToast("获取有效时间错误", 0);
                    activity.handler.sendEmptyMessage(0);
                }
            } else {
                Qoast.showToast("获取有效时间错误", 0);
                activity.handler.sendEmptyMessage(0);
            }
        } catch (Exception e) {
            Qoast.showToast("获取有效时间错误", 0);
            activity.handler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onError(QError error) {
        error.printStackTrace();
        Qoast.showToast("网络数据错误", 0);
        activity.handler.sendEmptyMessage(0);
    }
}
