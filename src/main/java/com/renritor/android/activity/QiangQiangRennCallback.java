/*
 * Logs the Renren response and reports a successful goods share to the activity. On failure it
 * reports to the activity without using the error code or message.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QLog;
import com.renn.rennsdk.RennExecutor;
import com.renn.rennsdk.RennResponse;

/**
 * Result callback for sharing goods to Renren.
 */
class QiangQiangRennCallback implements RennExecutor.CallBack {
    final EditShareQiangQiangGoodsActivity activity;

    QiangQiangRennCallback(EditShareQiangQiangGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(RennResponse rennResponse) {
        // Both log lines are written before the activity's success handler runs.
        QLog.LOGD("response:"+rennResponse.toString());
        QLog.LOGD("分享成功");
        activity.onShareSuccess();
    }

    @Override
    public void onFailed(String errorCode, String errorMessage) {
        activity.onShareFailed();
    }
}
