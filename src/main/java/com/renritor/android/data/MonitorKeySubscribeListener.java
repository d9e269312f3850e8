/*
 * Handles the reply to a monitor-key subscribe request. On success it saves the helper's current
 * key list to MonitorKeysHelper.listFileName and broadcasts user_monitor_keys_subscribed locally.
 * On failure it shows a long toast.
 */
package com.renritor.android.data;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.FileUtils;
import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class MonitorKeySubscribeListener extends SimpleResponseListener {
    MonitorKeySubscribeListener(MonitorKeysHelper helper, MonitorKey key, Context context) {
        this.helper = helper;
        this.key = key;
        this.context = context;
}

    public void onSucceed(Object response) { onSucceed((JSONObject) response); }

    public void onSucceed(JSONObject response) {
        super.onSucceed(response);
        // Nothing is saved or broadcast when the helper holds no list or no key was given. The
        // response body is not inspected, so the saved list is whatever the helper already holds.
        if (helper.keys != null && key != null) {
            FileUtils.saveObjectToFile(context, MonitorKeysHelper.listFileName, helper.keys);

            Intent intent = new Intent("user_monitor_keys_subscribed");
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public void onError(QError error) {
        super.onError(error);
        // The toast always uses delete_keyword_error, whatever the error code.
        Toast.makeText(context, R.string.delete_keyword_error, Toast.LENGTH_LONG).show();
    }

    final MonitorKeysHelper helper;
    final MonitorKey key;
    final Context context;
}
