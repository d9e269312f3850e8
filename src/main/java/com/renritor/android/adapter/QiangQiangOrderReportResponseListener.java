/*
 * Handles the report detail reply. On errno 0 it parses data into the adapter's
 * tryReportDetailData and posts message 3 with the position. Otherwise it posts empty message 4,
 * so the adapter's handler reacts on its own thread.
 */
package com.renritor.android.adapter;

import android.os.Message;

import com.renritor.android.app.QError;
import com.renritor.android.data.TryReportDetailData;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class QiangQiangOrderReportResponseListener extends SimpleResponseListener {

    final QiangQiangOrderAdapter adapter;
    final int position;

    QiangQiangOrderReportResponseListener(QiangQiangOrderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSucceed(Object response) {
        JSONObject json = (JSONObject) response;
        // Casts the untyped reply and forwards it to the JSONObject overload below.
        onSucceed(json);
    }

    @Override
    public void onSucceed(JSONObject json) {
        super.onSucceed(json);

        if(json.optInt("errno") == 0){

            JSONObject data = json.optJSONObject("data");
            // Stored on the adapter before the message is sent, so the handler can read it when
            // message 3 arrives.
            adapter.tryReportDetailData = TryReportDetailData.fromJson(data);
            Message message = new Message();
            message.arg1 = position;
            message.what = 3;
            adapter.handler.sendMessage(message);
        }else{
            adapter.handler.sendEmptyMessage(4);
        }
    }

    @Override
    public void onError(QError error) {
        super.onError(error);
    }
}
