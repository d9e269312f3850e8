/*
 * Handles the server reply to a registration request: errno 0 opens the success dialog through the
 * activity, and other errors show a MobileAndCodeDialog unless the activity is finishing.
 */
package com.renritor.android.activity;

import android.widget.Toast;

import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;
import com.renritor.android.view.MobileAndCodeDialog;

import org.json.JSONObject;

class BindingMobileRegisterListener extends SimpleResponseListener {
    final BindingMobileActivity activity;

    BindingMobileRegisterListener(BindingMobileActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object data) {
        onSucceed((JSONObject) data);
    }

    public void onSucceed(JSONObject response) {
        super.onSucceed(response);
        System.out.println("response.optInt = " + response.optString("errno"));
        // 1114 gets its own already-registered text; every other non-zero errno shows the same
        // generic failure text.
        if (response.optInt("errno") != 0) {
            if (response.optInt("errno") == 1114) {
                if (!activity.isFinishing()) {
	                MobileAndCodeDialog dialog = new MobileAndCodeDialog(activity);
	                dialog.show();
	                dialog.setTitle("该手机号已注册过");
                }
            } else {
                if (!activity.isFinishing()) {
	                MobileAndCodeDialog dialog = new MobileAndCodeDialog(activity);
	                dialog.show();
	                dialog.setTitle("注册失败");
                }
            }
        } else {
            // This message string is the one BindingMobileDialogClickListener matches to send
            // user_register_succeed.
            activity.dialog("注册成功", "恭喜你注册成功！");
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
