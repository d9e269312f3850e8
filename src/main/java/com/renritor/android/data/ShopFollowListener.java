/*
 * Handles the reply to a follow or unfollow request for one shop. On success it updates the cached
 * shop's is_followed and broadcasts shops_subsribed locally with the new state. On failure it
 * shows a toast matching the attempted direction.
 */
package com.renritor.android.data;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QError;
import com.renritor.android.network.SimpleResponseListener;

import org.json.JSONObject;

class ShopFollowListener extends SimpleResponseListener {
    ShopFollowListener(ShopsHelper helper, long shopId, boolean isFollow) {
        this.helper = helper;
        this.shopId = shopId;
        this.isFollow = isFollow;
}

    public void onSucceed(Object response) { onSucceed((JSONObject) response); }

    public void onSucceed(JSONObject response) {
        super.onSucceed(response);
        // The reply content is not checked. A cached shop with this id, if the helper has one,
        // takes the requested state.
        Shop shop = helper.getShopById(shopId);
        if (shop != null) {
            shop.dataBean.is_followed = isFollow;
        }
        // The broadcast goes out even when no cached shop matched, carrying the follow state as
        // the subscribe extra.
        Intent intent = new Intent("shops_subsribed");
        intent.putExtra("subscribe", isFollow);
        LocalBroadcastManager.getInstance(QApplication.getApp()).sendBroadcast(intent);
    }

    public void onError(QError error) {
        super.onError(error);
        // The toast shows subscribed_error for a follow attempt and unsubscribed_error for an
        // unfollow.
        Toast.makeText(QApplication.getApp(), isFollow ? R.string.subscribed_error : R.string.unsubscribed_error, Toast.LENGTH_SHORT).show();
    }

    final ShopsHelper helper;
    final long shopId;
    final boolean isFollow;
}
