/*
 * Reply handler for one IntegralRecordActivity list request, created with the record type and
 * whether the request was a refresh. Success and error both end the pull-to-refresh, stop the
 * empty view's loading, and label the empty view by type before attaching it to the list. Only
 * success passes the reply on to the activity's parse.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class IntegralRecordResponseListener implements OnResponseListener {

    final IntegralRecordActivity activity;
    final String type;
    final boolean refresh;

    IntegralRecordResponseListener(IntegralRecordActivity integralRecordActivity, String recordType, boolean isRefresh) {
        activity = integralRecordActivity;
        type = recordType;
        refresh = isRefresh;
    }

    @Override
    public void onSucceed(Object data) {
        handleIntegralRecordResult((JSONObject) data);
    }

    public void handleIntegralRecordResult(JSONObject response) {
        activity.listView.onRefreshComplete();
        activity.emptyView.setLoading(false);
        // Type 1 maps to all, 2 to in and 3 to out; any other type leaves the empty view's label
        // unchanged.
        if (type.equals("1"))
            activity.setEmptyView(activity.emptyView, "all");
        else
        if (type.equals("2"))
            activity.setEmptyView(activity.emptyView, "in");
        else
        if (type.equals("3"))
            activity.setEmptyView(activity.emptyView, "out");
        activity.listView.setEmptyView(activity.emptyView);
        // parse receives the same refresh flag and type that this listener was created with.
        activity.parse(refresh, response, type);
    }

    @Override
    public void onError(QError error) {
        activity.emptyView.hideAction(false);
        activity.listView.onRefreshComplete();
        activity.emptyView.setLoading(false);
        if (type.equals("1"))
            activity.setEmptyView(activity.emptyView, "all");
        else
        if (type.equals("2"))
            activity.setEmptyView(activity.emptyView, "in");
        else
        if (type.equals("3"))
            activity.setEmptyView(activity.emptyView, "out");
        activity.listView.setEmptyView(activity.emptyView);
    }
}
