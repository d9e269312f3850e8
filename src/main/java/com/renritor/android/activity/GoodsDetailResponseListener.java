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
    public void onSucceed(JSONObject jsonobject) {
        super.onSucceed(jsonobject);
    }

    @Override
    public void onError(QError qerror) {
        super.onError(qerror);
    }

    @Override
    public void onSucceed(Object obj) {
        onSucceed((JSONObject) obj);
    }
}
