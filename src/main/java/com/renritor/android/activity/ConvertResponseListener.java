package com.renritor.android.activity;

import com.renritor.android.R;
import com.renritor.android.app.QError;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

class ConvertResponseListener implements OnResponseListener {
    final IntegralConvertActivity activity;

    ConvertResponseListener(IntegralConvertActivity integralconvertactivity) {
        activity = integralconvertactivity;
    }

    @Override
    public void onSucceed(Object obj) {
        handleConvertResult((JSONObject) obj);
    }

    public void handleConvertResult(JSONObject jsonobject) {
        try {
            activity.emptyView.setLoading(false);
            if (!jsonobject.isNull("data")) {
                activity.convertList = jsonobject.getJSONArray("data");
                activity.ListView(activity.convertList);
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void onError(QError qerror) {
        activity.emptyView.hideAction(false);
        activity.emptyView.setLoading(false);
        activity.showHint(activity.getString(R.string.network_error));
    }
}
