/*
 * Handles a reply for the record list of IntegralConvertRecordActivity. Both outcomes end the
 * pull-to-refresh and stop the empty view's loading. Success also clears the list on a refresh
 * before parsing.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class RecordResponseListener implements OnResponseListener {
    final IntegralConvertRecordActivity activity;
    /**
     * When true, old records are cleared before the new reply is parsed; when false, the current
     * records stay in place when parse runs.
     */
    final boolean refresh;

    RecordResponseListener(
            IntegralConvertRecordActivity integralConvertRecordActivity,
            boolean isRefresh) {
        activity = integralConvertRecordActivity;
        refresh = isRefresh;
    }

    @Override
    public void onSucceed(Object response) {
        handleRecordResult((JSONObject) response);
    }

    public void handleRecordResult(JSONObject jsonobject) {
        activity.listView.onRefreshComplete();
        activity.emptyView.setLoading(false);
        activity.setEmptyView(activity.emptyView);
        activity.listView.setEmptyView(activity.emptyView);
        if (refresh)
            activity.recordList.clear();
        activity.parse(jsonobject);
    }

    @Override
    public void onError(QError qerror) {
        // On error the record list is left as it was; only the empty view and refresh state
        // change.
        activity.emptyView.hideAction(false);
        activity.listView.onRefreshComplete();
        activity.emptyView.setLoading(false);
        activity.listView.setEmptyView(activity.emptyView);
    }
}
