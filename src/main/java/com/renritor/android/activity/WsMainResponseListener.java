/*
 * Parses the response to WsMainActivity's info request and signals activity.handler: message 0
 * once weixinData is filled, message 1 for every failure. Toasts tell the user about server and
 * network errors.
 */
package com.renritor.android.activity;

import android.widget.Toast;

import com.renritor.android.app.QError;
import com.renritor.android.data.WeixinData;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class WsMainResponseListener implements OnResponseListener {
    final WsMainActivity activity;

    WsMainResponseListener(WsMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        handleResponse(jsonObject);
    }

    public void handleResponse(JSONObject jsonObject) {
        // optInt yields 0 when errno is missing, so a response without it is treated as success.
        int errno = jsonObject.optInt("errno");
        if (errno == 0) {
            JSONObject jsonData = jsonObject.optJSONObject("data");
            activity.weixinData = WeixinData.fromJson(jsonData);
            // If WeixinData.fromJson returns null, weixinData is left null and no message is sent,
            // so the screen stays as it was.
            if (activity.weixinData != null) {
                activity.handler.sendEmptyMessage(0);
            }
        } else if (errno == 9001) {
            activity.handler.sendEmptyMessage(1);
        } else if (errno == 9002) {
            activity.handler.sendEmptyMessage(1);
        } else {
            activity.handler.sendEmptyMessage(1);
            Toast.makeText(activity.getApplicationContext(), jsonObject.optString("errmsg"), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(QError error) {
        // Network failures take the same message-1 path with a generic error toast.
        activity.handler.sendEmptyMessage(1);
        Toast.makeText(activity.getApplicationContext(), "网络异常，请稍后重试。", Toast.LENGTH_SHORT).show();
    }
}
