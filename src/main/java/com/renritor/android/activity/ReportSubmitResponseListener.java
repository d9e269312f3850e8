/*
 * Reply handler for the report submit request. A non-zero errno hides progress and shows a retry
 * toast. errno 0 posts message 2 so that EditReportHandler shows success and hides progress. A
 * network error hides progress and shows a toast.
 */
package com.renritor.android.activity;

import android.widget.Toast;

import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;
import com.renritor.android.utils.Qoast;

import org.json.JSONObject;

class ReportSubmitResponseListener implements OnResponseListener {

    final GroupBuyEditReportActivity activity;

    ReportSubmitResponseListener(GroupBuyEditReportActivity groupBuyEditReportActivity) {
        activity = groupBuyEditReportActivity;
    }

    @Override
    public void onSucceed(Object response) {
        handleSubmitResult((JSONObject) response);
    }

    public void handleSubmitResult(JSONObject jsonobject) {
        if (jsonobject.optInt("errno") != 0) {
            activity.hideProgress();
            Toast.makeText(activity, "提交失败，请重试", Toast.LENGTH_SHORT).show();
        } else
             activity.handler.sendEmptyMessage(2);
    }

    @Override
    public void onError(QError qerror) {
        activity.hideProgress();
        Qoast.showToast("网络错误");
    }
}
