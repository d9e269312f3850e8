/*
 * Receives the group-data network response: on errno 0 it parses the data object into
 * fragment.groupData and sends message 0x01 to refreshHandler, so QiangGroupHandler updates the
 * views rather than this network callback.
 */
package com.renritor.android.fragment;

import com.renritor.android.app.QError;
import com.renritor.android.data.QiangQiangGroupData;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class QiangGroupResponseListener extends SimpleResponseListener {

    final QiangQiangGroupFragment fragment;

    QiangGroupResponseListener(QiangQiangGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(Object data) {
        // Untyped results are cast to JSONObject, so any other type throws ClassCastException.
        onSucceed((JSONObject) data);
    }

    @Override
    public void onSucceed(JSONObject result) {
        super.onSucceed(result);
        // optInt yields 0 when errno is absent, so a response without errno also counts as
        // success.
        if (result.optInt("errno") == 0) {
            JSONObject data = result.optJSONObject("data");

            fragment.groupData = QiangQiangGroupData.fromJson(data);
            fragment.refreshHandler.sendEmptyMessage(0x01);
        }
    }

    @Override
    public void onError(QError error) {
        super.onError(error);
    }
}
