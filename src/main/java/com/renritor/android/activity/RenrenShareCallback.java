/*
 * Logs the Renren response and reports a successful article share to the activity, passing 0 with
 * the Renren source constant.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;
import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;

/**
 * Result callback for sharing an article to Renren.
 */
class RenrenShareCallback implements RennExecutor.CallBack {
    final EditShareArticleActivity activity;

    RenrenShareCallback(EditShareArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RennResponse rennResponse) {
        QLog.LOGD("response:" + rennResponse.toString());
        QLog.LOGD("分享成功");
        activity.onShareSuccess(0, QApplication.FromRenren);
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        // The error code and message are dropped, so the user only sees the activity's general
        // share failure message.
        activity.showShareFailed();
    }
}
