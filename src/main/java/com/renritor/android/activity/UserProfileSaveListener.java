/*
 * Handles the server reply to a profile edit made in UserProfileActivity. On errno 0 it loads the
 * returned data object into the shared Account, sends a local user_data_update broadcast and
 * finishes the activity. Any other errno, or a network error, only shows a toast and leaves the
 * screen open.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QError;
import com.renritor.android.app.QLog;
import com.renritor.android.data.Account;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class UserProfileSaveListener implements OnResponseListener {

    final UserProfileActivity activity;

    UserProfileSaveListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object data) {
        // The data is cast to JSONObject, so any other type throws ClassCastException.
        handleUserDataResponse((JSONObject) data);
    }

    /** 处理修改资料返回结果 */
    public void handleUserDataResponse(JSONObject jData) {
        QLog.LOGD("response:-----" + jData.toString());
        // optInt returns 0 when errno is missing, so a reply without errno is treated as success.
        if (jData.optInt("errno") != 0) {
            Toast.makeText(activity, R.string.modify_user_data_error, Toast.LENGTH_SHORT).show();
        } else if (jData.optInt("errno") == 0) {
            Account.get().parseUserData(jData.optJSONObject("data"), -1, activity);//初始化account数据
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("user_data_update"));

            activity.finish();
        }
    }

    @Override
    public void onError(QError error) {
        // Error code -4 shows the system error message, and every other code shows the edit-failed
        // message.
        if (error.getErrorCode() == -4) {
            Toast.makeText(activity, R.string.system_error, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, R.string.modify_user_data_error, Toast.LENGTH_SHORT).show();
        }
    }
}
