package com.renritor.android.activity;

import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class GroupBuyDetailEmptyResponseListener implements OnResponseListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailEmptyResponseListener(GroupBuyActivityDetailActivity groupbuyactivitydetailactivity) {
        activity = groupbuyactivitydetailactivity;
    }

    public void handleEmptyResponse(JSONObject jsonobject) {
    }

    @Override
    public void onError(QError qerror) {
    }

    @Override
    public void onSucceed(Object obj) {
        handleEmptyResponse((JSONObject) obj);
    }
}
