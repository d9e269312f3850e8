/*
 * On an address_helper_change broadcast, closes PostAddressAddActivity. When the static sActivity
 * is a ConvertGoodsDetailActivity, it goes on to AffirmConvertGoodsActivity with the goodsDetail
 * string from this activity's launch intent.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PostAddressAddReceiver extends BroadcastReceiver {
    final PostAddressAddActivity activity;

    PostAddressAddReceiver(PostAddressAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("address_helper_change".equals(intent.getAction())) {
            // Other broadcast actions are ignored; any other sActivity type just finishes.
            if (PostAddressAddActivity.sActivity instanceof ConvertGoodsDetailActivity) {
                activity.finish();
                AffirmConvertGoodsActivity.startActivity(activity
                        , activity.getIntent().getStringExtra("goodsDetail"));
            } else {
                activity.finish();
            }
        }
    }
}
