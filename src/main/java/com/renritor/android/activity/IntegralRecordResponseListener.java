package com.renritor.android.activity;

import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class IntegralRecordResponseListener implements OnResponseListener {

    final IntegralRecordActivity activity;
    final String type;
    final boolean refresh;

    IntegralRecordResponseListener(IntegralRecordActivity integralrecordactivity, String s, boolean flag) {
        activity = integralrecordactivity;
        type = s;
        refresh = flag;
    }

    @Override
    public void onSucceed(Object obj) {
        handleIntegralRecordResult((JSONObject) obj);
    }

    public void handleIntegralRecordResult(JSONObject jsonobject) {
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
        activity.parse(refresh, jsonobject, type);
    }

    @Override
    public void onError(QError qerror) {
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
