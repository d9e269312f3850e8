/*
 * Handles the server reply to ZhFubaoActivity's submit. On success it stores the entered values in
 * Account and sends message 0 to activity.handler; otherwise it only shows a toast. progressDialog
 * is dismissed in every case.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QError;
import com.renritor.android.data.Account;
import com.renritor.android.network.OnResponseListener;
import com.renritor.android.utils.Qoast;

import org.json.JSONObject;

class ZhFubaoResponseListener implements OnResponseListener {
    final ZhFubaoActivity activity;

    ZhFubaoResponseListener(ZhFubaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSucceed(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        handleSubmitResponse(jsonObject);
    }

    public void handleSubmitResponse(JSONObject jsonObject) {
        // optInt yields 0 when errno is missing, so a reply without it counts as success.
        int errno = jsonObject.optInt("errno");
        if (errno == 0) {
            Qoast.showToast("提交成功");
            // Values are read from the text fields again, trimmed, when the reply arrives, so
            // edits made while the request was pending are what get saved.
            Account.get().setAlipayInfo(activity.alipayText.getText().toString().trim(), activity.nameText.getText().toString().trim(), activity.qqText.getText().toString().trim());
            activity.progressDialog.dismiss();
            activity.handler.sendEmptyMessage(0);
        } else {
            Qoast.showToast("请求失败");
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public void onError(QError error) {
        Qoast.showToast("网络错误");
        activity.progressDialog.dismiss();
    }
}
