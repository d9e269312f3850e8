/*
 * Loads the user's Weixin data into WSActivityEditActivity.data. It then posts code 3 when
 * isPublish is true and code 4 otherwise, so the same request serves both publishing and
 * refreshing.
 */
package com.renritor.android.activity;

import android.widget.Toast;

import com.renritor.android.app.QError;
import com.renritor.android.data.WeixinData;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class WeixinDataListener implements OnResponseListener {

    final WSActivityEditActivity activity;
    final boolean isPublish;

    WeixinDataListener(WSActivityEditActivity activity, boolean isPublish) {
        this.activity = activity;
        this.isPublish = isPublish;
    }

    @Override
    public void onSucceed(Object data) {
        handleWeixinResponse((JSONObject) data);
    }

    /** 处理获取微商信息返回结果 */
    public void handleWeixinResponse(JSONObject jData) {
        int errno = jData.optInt("errno");
        // errno 9002 is accepted in the same way as 0. Any other errno does nothing and posts no
        // message.
        if (errno == 0 || errno == 9002) {
            JSONObject jWeixin = jData.optJSONObject("data");
            activity.data = WeixinData.fromJson(jWeixin);

            if (isPublish) {
                activity.handler.sendEmptyMessage(3);
            } else {
                activity.handler.sendEmptyMessage(4);
            }
        }
    }

    @Override
    public void onError(QError error) {
        // On a network error it posts code 1 and shows a toast asking the user to retry.
        activity.handler.sendEmptyMessage(1);
        Toast.makeText(activity.getApplicationContext(), "获取微商信息出错，请重试", Toast.LENGTH_SHORT).show();
    }
}
