/*
 * Volley success callback for an avatar upload. It parses the reply string as JSON and, when errno
 * is 0, stores the returned img_id in UserProfileActivity.avatarImageId.
 */
package com.renritor.android.activity;

import com.android.volley.Response;
import com.renritor.android.app.QLog;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadListener implements Response.Listener<String> {

    final UserProfileActivity activity;

    AvatarUploadListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        handleUploadResponse(response);
    }

    /** 处理上传头像响应 */
    public void handleUploadResponse(String response) {
        try {
            JSONObject data = new JSONObject(response);
            QLog.LOGD("修改头像返回数据：" + response);
            // A missing errno defaults to -1 and counts as failure. On success, a missing img_id
            // makes optInt store 0.
            if (data.optInt("errno", -1) == 0) {
                activity.avatarImageId = data.optInt("img_id");
            }
        } catch (JSONException e) {
            // A reply that cannot be parsed is only printed, and avatarImageId keeps its old
            // value.
            e.printStackTrace();
        }
    }

}
