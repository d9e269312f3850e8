/*
 * Receives the reply to the convert-list request for IntegralConvertActivity and writes the
 * results straight into the activity's fields and views.
 */
package com.renritor.android.activity;

import com.renritor.android.R;
import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class ConvertResponseListener implements OnResponseListener {
    final IntegralConvertActivity activity;

    ConvertResponseListener(IntegralConvertActivity integralConvertActivity) {
        activity = integralConvertActivity;
    }

    @Override
    public void onSucceed(Object data) {
        handleConvertResult((JSONObject) data);
    }

    public void handleConvertResult(JSONObject response) {
        try {
            activity.emptyView.setLoading(false);
            // A missing or JSON-null data key skips the update, so the earlier convertList and
            // list stay on screen.
            if (!response.isNull("data")) {
                activity.convertList = response.getJSONArray("data");
                activity.ListView(activity.convertList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(QError error) {
        activity.emptyView.hideAction(false);
        activity.emptyView.setLoading(false);
        // Loading stops and the network-error string is shown as a hint. The error object itself
        // is not read.
        activity.showHint(activity.getString(R.string.network_error));
    }
}
