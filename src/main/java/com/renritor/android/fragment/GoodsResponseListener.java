/*
 * Receives the featured-goods response for SimpleChannelGoodsListFragment. On errno 0 it parses
 * the "data" array into featuredGoods and signals dataHandler with message 2. Errors and other
 * errno values are ignored.
 */
package com.renritor.android.fragment;

import com.renritor.android.app.QError;
import com.renritor.android.data.Goods;
import com.renritor.android.network.OnResponseListener;

import org.json.JSONObject;

class GoodsResponseListener implements OnResponseListener {
    final SimpleChannelGoodsListFragment fragment;

    GoodsResponseListener(SimpleChannelGoodsListFragment simpleChannelGoodsListFragment) {
        fragment = simpleChannelGoodsListFragment;
    }

    public void onError(QError error) {
    }

    public void onSucceed(Object data) {
        handleGoodsResponse((JSONObject) data);
    }

    public void handleGoodsResponse(JSONObject response) {
        try {
            // optInt returns 0 when errno is missing, so a response without that key counts as
            // success. A parse exception is printed and swallowed, which keeps the earlier goods
            // and sends no message.
            if (response.optInt("errno") == 0) {
                fragment.featuredGoods = Goods.fromJsonArray(response.optJSONArray("data"));
                fragment.dataHandler.sendEmptyMessage(2);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
