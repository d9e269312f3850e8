/*
 * Handles the server reply to a mobile-binding request. errno 0 shows the success dialog through
 * the activity; other errors show a MobileAndCodeDialog with a fixed text for 1118 or the server's
 * errmsg. onSucceed(Object) casts to JSONObject, so replies must arrive as JSON objects.
 */
package com.renritor.android.activity;

import android.widget.Toast;

import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;
import com.renritor.android.view.MobileAndCodeDialog;

import org.json.JSONObject;

class BindingMobileBindListener extends SimpleResponseListener {
    final BindingMobileActivity activity;

    BindingMobileBindListener(BindingMobileActivity activity) {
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
            activity.dialog("绑定成功", "恭喜你绑定成功");
        } else {
            // No dialog is built once the activity is finishing, since its window is going away.
            if (!activity.isFinishing()) {
	            MobileAndCodeDialog dialog = new MobileAndCodeDialog(activity);
	            dialog.show();
	            if (response.optInt("errno") == 1118) {
	                dialog.setTitle("该手机号已绑定过");
	            } else {
	                dialog.setTitle(response.optString("errmsg"));
	            }
            }
        }
    }

    @Override
    public void onError(QError error) {
        super.onError(error);
        // Only error code 2 shows the no-network toast; other errors get only the base class
        // handling.
        if (error.getErrorCode() == 2) {
            Toast.makeText(activity, "没有网络连接，请检查网络设置", Toast.LENGTH_SHORT).show();
        }
    }
}
