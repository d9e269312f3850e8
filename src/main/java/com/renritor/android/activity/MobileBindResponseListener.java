/*
 * Reads the server reply for a mobile number in InputMobileActivity and turns its errno into a
 * message for the activity's handler, which InputMobileHandler then shows as navigation or a
 * dialog.
 */
package com.renritor.android.activity;

import android.os.Message;
import android.widget.Toast;

import com.renritor.android.app.QError;
import com.renritor.android.app.QLog;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class MobileBindResponseListener extends SimpleResponseListener {
    final InputMobileActivity activity;

    MobileBindResponseListener(InputMobileActivity inputMobileActivity) {
        activity = inputMobileActivity;
    }

    @Override
    public void onSucceed(Object response) {
        // The untyped callback casts to JSONObject and reuses the typed overload.
        onSucceed((JSONObject) response);
    }

    @Override
    public void onSucceed(JSONObject jsonobject) {
        super.onSucceed(jsonobject);
        QLog.LOGD((new StringBuilder()).append("验证是否绑定返回数据：").append(jsonobject.toString()).toString());
        // errno 1118 sends 1 (user-exists dialog), 1116 sends 0 (open the binding screen), and
        // 1000 sends 2 (bad-format dialog).
        if (jsonobject.optInt("errno") == 1118)
            activity.handler.sendEmptyMessage(1);
        else
        if (jsonobject.optInt("errno") == 1116)
            activity.handler.sendEmptyMessage(0);
        else
        if (jsonobject.optInt("errno") == 1000) {
            activity.handler.sendEmptyMessage(2);
        } else {
            // Any other errno posts what 3 with the errmsg text, which is shown as the dialog
            // title.
            Message message = new Message();
            message.what = 3;
            message.obj = jsonobject.optString("errmsg");
            activity.handler.sendMessage(message);
        }
    }

    @Override
    public void onError(QError qerror) {
        super.onError(qerror);
        // Only error code 2 gets the no-network toast; other codes produce no toast here.
        if (qerror.getErrorCode() == 2)
            Toast.makeText(activity, "没有网络连接，请检查网络设置", Toast.LENGTH_SHORT).show();
    }
}
