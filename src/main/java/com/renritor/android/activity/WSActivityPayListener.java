/*
 * Handles the server reply to creating a WSActivity from WSActivityPayActivity. Both the success
 * and error paths first post code 0 to the activity's handler. On success the reply is parsed and
 * the pay screen is finished. RedPaperDetailActivity then opens only when RedPaperHelper holds a
 * config and parsing gave a non-null WSActivity. Otherwise the config is refreshed and a network
 * error toast is shown.
 */
package com.renritor.android.activity;

import android.widget.Toast;

import com.renritor.android.app.QError;
import com.renritor.android.data.RedPaperHelper;
import com.renritor.android.data.WSActivity;
import com.renritor.android.network.OnResponseListener;
import com.renritor.android.utils.Qoast;

import org.json.JSONObject;

class WSActivityPayListener implements OnResponseListener {

    final WSActivityPayActivity activity;

    WSActivityPayListener(WSActivityPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object data) {
        handleCreateResponse((JSONObject) data);
    }

    /** 处理创建返回结果 */
    public void handleCreateResponse(JSONObject jData) {
        activity.handler.sendEmptyMessage(0);
        WSActivity ws = WSActivity.fromJSONObject(jData);

        // finishActivity runs before the branch, so the pay screen closes even when the detail
        // page cannot open.
        activity.finishActivity();
        if (RedPaperHelper.get(activity.getApplicationContext()).getRedPaperConfig() != null && ws != null) {
            Qoast.showToast("创建成功", Toast.LENGTH_SHORT);
            RedPaperDetailActivity.startActivity(activity, ws, RedPaperHelper.get(activity.getApplicationContext()).getRedPaperConfig());
        } else {
            RedPaperHelper.get(activity.getApplicationContext()).updateConfig();
            Qoast.showToast("网络异常，请稍后重试", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onError(QError error) {
        activity.handler.sendEmptyMessage(0);
        // Re-enabling payButton lets the user try the create again.
        activity.payButton.setEnabled(true);
        Qoast.showToast("创建失败", Toast.LENGTH_SHORT);
    }
}
