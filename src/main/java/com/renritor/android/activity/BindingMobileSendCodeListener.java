/*
 * Starts the 60-second resend countdown when the code request succeeds.
 */
package com.renritor.android.activity;

import android.widget.Toast;

import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class BindingMobileSendCodeListener extends SimpleResponseListener {
    final BindingMobileActivity activity;

    BindingMobileSendCodeListener(BindingMobileActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object data) {
        onSucceed((JSONObject) data);
    }

    public void onSucceed(JSONObject response) {
        super.onSucceed(response);
        // The count must be set before the runnable is posted, because its first run reads it one
        // second later.
        activity.countdownSeconds = 60;
        activity.handler.postDelayed(activity.countdownRunnable, 1000L);
    }

    @Override
    public void onError(QError error) {
        super.onError(error);
        // On no connection the toast asks the user to request the code again; no countdown starts,
        // so the button stays enabled.
        if (error.getErrorCode() == 2) {
            Toast.makeText(activity, "没有网络连接，请检查网络设置，重新获取验证码哦", Toast.LENGTH_SHORT).show();
        }
    }
}
