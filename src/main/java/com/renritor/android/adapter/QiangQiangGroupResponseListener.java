/*
 * Receives the server reply to a group order submit. On success, for a goods at status step 3, it
 * posts message 8 to the adapter's handler, so the row update runs there instead of in the network
 * callback. onError takes no action.
 */
package com.renritor.android.adapter;

import android.os.Message;
import android.widget.LinearLayout;

import com.renritor.android.app.QError;
import com.renritor.android.data.QiangQiangGoods;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class QiangQiangGroupResponseListener implements OnResponseListener {

    final QiangQiangGroupAdapter adapter;
    final int position;
    final LinearLayout layout;

    QiangQiangGroupResponseListener(QiangQiangGroupAdapter qiangQiangGroupAdapter, int position, LinearLayout linearLayout) {
        adapter = qiangQiangGroupAdapter;
        this.position = position;
        this.layout = linearLayout;
    }

    @Override
    public void onError(QError error) {

    }

    @Override
    public void onSucceed(Object response) {
        JSONObject json = (JSONObject)response;
        handleResponse(json);
    }

    public void handleResponse(JSONObject response) {
        // errno 0 counts as success; a reply with no errno also reads as 0, because optInt
        // defaults to 0.
        if(response.optInt("errno")==0){
            switch(((QiangQiangGoods) adapter.goodsList.get(position)).status_step){
                case 3:
                    // arg1 and obj carry the position and layout that QiangQiangGroupHandler reads
                    // for case 8.
                    Message msg = new Message();
                    msg.what = 8;
                    msg.arg1 = position;
                    msg.obj = layout;
                    adapter.handler.sendMessage(msg);
                    break;
                default:
                    break;
            }
        }
    }
}
