/*
 * Network callback for OrignalWebActivity that ignores errors and passes successful responses on
 * to parseResult.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class OrignalWebResponseListener implements OnResponseListener {
    final OrignalWebActivity activity;

    OrignalWebResponseListener(OrignalWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(QError error) {
    }

    @Override
    public void onSucceed(Object response) {
        // Assumes the response is a JSONObject; any other type fails the cast.
        parseResult((JSONObject) response);
    }

    public void parseResult(JSONObject json) {
    }
}
