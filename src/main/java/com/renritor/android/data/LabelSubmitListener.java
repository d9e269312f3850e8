/*
 * Handles the reply to a label setting or deletion request. When errno is 0 it applies the change
 * through LabelHelper and then reloads all subscription data via Account. A nonzero errno sends
 * empty message 8192, and a failed request sends 8193 or 8194.
 */
package com.renritor.android.data;

import android.os.Handler;
import android.os.Message;

import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import java.util.List;

import org.json.JSONObject;

class LabelSubmitListener extends SimpleResponseListener {
    LabelSubmitListener(LabelHelper helper, boolean isSetting, List labels, Handler handler) {
        this.helper = helper;
        this.isSetting = isSetting;
        this.labels = labels;
        this.handler = handler;
}

    public void onSucceed(Object response) { onSucceed((JSONObject) response); }

    public void onSucceed(JSONObject response) {
        super.onSucceed(response);
        int errorCode = response.optInt("errno");
        if (errorCode == 0) {
            // isSetting picks the helper call: true calls oprateSettingLabels and false calls
            // oprateDeleteLabels, each with the same label list.
            if (isSetting) {
                helper.oprateSettingLabels(labels);
            } else {
                helper.oprateDeleteLabels(labels);
            }
            // The reload starts only after the local helper has been updated.
            Account.get().loadAllSubscribeData();
        } else {
            handler.sendEmptyMessage(8192);
        }
    }

    public void onError(QError error) {
        Message message = new Message();
        // Error code 2 sends 8193 and any other code sends 8194. The handler is notified before
        // the superclass handling runs.
        if (2 == error.getErrorCode()) {
            message.what = 8193;
        } else {
            message.what = 8194;
        }
        handler.sendMessage(message);
        super.onError(error);
    }

    final LabelHelper helper;
    final boolean isSetting;
    final List labels;
    final Handler handler;
}
