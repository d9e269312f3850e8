/*
 * Response listener for GoodsDetailActivity1 whose handlers only forward to
 * SimpleResponseListener. Untyped success data is cast to JSONObject and passed to the typed
 * onSucceed.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class GoodsDetailResponseListener extends SimpleResponseListener {
    final GoodsDetailActivity1 activity;

    GoodsDetailResponseListener(GoodsDetailActivity1 goodsDetailActivity1) {
        activity = goodsDetailActivity1;
    }

    @Override
    public void onSucceed(JSONObject response) {
        super.onSucceed(response);
    }

    @Override
    public void onError(QError error) {
        super.onError(error);
    }

    @Override
    public void onSucceed(Object data) {
        // The cast throws ClassCastException if data is not a JSONObject.
        onSucceed((JSONObject) data);
    }
}
