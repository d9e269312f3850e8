/*
 * Handles the server reply to a password change. On errno 0 it shows a confirmation dialog,
 * broadcasts user_register_succeed locally with the entered mobile number, and finishes the
 * activity. Other errors show a dialog with a fixed text for 1000 or the server's errmsg, unless
 * the activity is already finishing.
 */
package com.renritor.android.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;
import com.renritor.android.view.MobileAndCodeDialog;

import org.json.JSONObject;

class BindingMobileChangePasswordListener extends SimpleResponseListener {
    final BindingMobileActivity activity;

    BindingMobileChangePasswordListener(BindingMobileActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object data) {
        onSucceed((JSONObject) data);
    }

    public void onSucceed(JSONObject response) {
        super.onSucceed(response);
        if (response.optInt("errno") == 0) {
            MobileAndCodeDialog dialog = new MobileAndCodeDialog(activity);
            dialog.show();
            dialog.setTitle("修改密码成功");

            // The local broadcast carries mobileNumber so that listeners in the same app can pick
            // up the number just used.
            Intent intent = new Intent("user_register_succeed");
            intent.putExtra("mobileNumber", activity.mobileNumber);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

            // Finishing runs right after the dialog is shown, so success closes the screen without
            // waiting for the user.
            activity.finishWithBroadcast();
        } else {
            if (!activity.isFinishing()) {
	            MobileAndCodeDialog dialog = new MobileAndCodeDialog(activity);
	            dialog.show();
	            if (response.optInt("errno") == 1000) {
	                dialog.setTitle("确认密码不能为空");
	            } else {
	                dialog.setTitle(response.optString("errmsg"));
	            }
            }
        }
    }

    @Override
    public void onError(QError error) {
        super.onError(error);
        // Only error code 2 shows the no-network toast.
        if (error.getErrorCode() == 2) {
            Toast.makeText(activity, "没有网络连接，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
    }
}
