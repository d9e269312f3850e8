package com.renritor.android.fragment;

import com.renritor.android.app.QError;
import com.renritor.android.data.Goods;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class GoodsResponseListener implements OnResponseListener {
    final SimpleChannelGoodsListFragment fragment;

    GoodsResponseListener(SimpleChannelGoodsListFragment simplechannelgoodslistfragment) {
        fragment = simplechannelgoodslistfragment;
    }

    public void onError(QError qerror) {
    }

    public void onSucceed(Object obj) {
        handleGoodsResponse((JSONObject) obj);
    }

    public void handleGoodsResponse(JSONObject jsonobject) {
        try {
            if (jsonobject.optInt("errno") == 0) {
                fragment.featuredGoods = Goods.fromJsonArray(jsonobject.optJSONArray("data"));
                fragment.dataHandler.sendEmptyMessage(2);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
