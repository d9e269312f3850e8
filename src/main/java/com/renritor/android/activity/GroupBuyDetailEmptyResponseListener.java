/*
 * Response listener that ignores every outcome. Errors are dropped, and successful data is cast to
 * JSONObject and passed to a handler with an empty body.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class GroupBuyDetailEmptyResponseListener implements OnResponseListener {
    final GroupBuyActivityDetailActivity activity;

    GroupBuyDetailEmptyResponseListener(GroupBuyActivityDetailActivity groupBuyActivityDetailActivity) {
        activity = groupBuyActivityDetailActivity;
    }

    public void handleEmptyResponse(JSONObject response) {
    }

    @Override
    public void onError(QError error) {
    }

    @Override
    public void onSucceed(Object data) {
        // The cast still throws if data is not a JSONObject, even though the result is never used.
        handleEmptyResponse((JSONObject) data);
    }
}
