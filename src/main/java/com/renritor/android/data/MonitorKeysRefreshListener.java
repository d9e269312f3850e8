/*
 * Refreshes the user's monitor keys by parsing the monitorkeys array of a reply and replacing the
 * helper's keys with it.
 */
package com.renritor.android.data;

import android.content.Context;

import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class MonitorKeysRefreshListener extends SimpleResponseListener {
    MonitorKeysRefreshListener(MonitorKeysHelper helper, Context context) {
        this.helper = helper;
        this.context = context;
}

    public void onSucceed(Object response) { onSucceed((JSONObject) response); }

    public void onSucceed(JSONObject response) {
        super.onSucceed(response);
        // errno is not checked. The array, possibly null if absent, is parsed and passed to
        // replaceKeys.
        JSONArray userKeys = response.optJSONArray("monitorkeys");
        List<MonitorKey> keyList = MonitorKey.fromJSONArray(userKeys);
        helper.replaceKeys(context, keyList);
    }

    /**
     * Unlike the load listener, a failure gets only the superclass handling, with no broadcast or
     * toast.
     */
    public void onError(QError error) {
        super.onError(error);
    }

    final MonitorKeysHelper helper;
    final Context context;
}
