package com.renritor.android.activity;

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
            activity.mEmptyView.setLoading(false);
            if (!jsonobject.isNull("data")) {
                activity.arrayDuiHUanList = jsonobject.getJSONArray("data");
                activity.ListView(activity.arrayDuiHUanList);
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
    }

    @Override
    public void onError(QError qerror) {
        activity.mEmptyView.hideAction(false);
        activity.mEmptyView.setLoading(false);
        activity.showHint(activity.getString(0x7f06017c));
    }
}
