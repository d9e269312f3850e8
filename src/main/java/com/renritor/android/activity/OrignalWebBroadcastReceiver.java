/*
 * Reacts to broadcasts for OrignalWebActivity by action string: SHARE starts a share,
 * change_collection copies a collection toggle onto the shown goods, and destory_the_webview
 * closes the page.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renritor.android.data.Goods;
import com.renritor.android.fragment.SelectShareDialog;

class OrignalWebBroadcastReceiver extends BroadcastReceiver {
    final OrignalWebActivity activity;

    OrignalWebBroadcastReceiver(OrignalWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("SHARE")) {
            // Uses the Renren share type with an empty title and description.
            activity.shareButtonListener.onSelectShareButton(SelectShareDialog.SHARE_TYPE_RENREN, "", "");
        } else if (action.equals("change_collection")) {
            // Only pages opened with source "list" track collection changes; a null source is
            // skipped too.
            if (activity.source == null || !activity.source.equals("list")) {
                return;
            }
            Goods goods = intent.getParcelableExtra("data");
            // Ignores broadcasts about other goods by comparing ids.
            if (goods.id != activity.goods.id) {
                return;
            }
            // Flips the status and adjusts the count; e.g. collected with count 5 becomes
            // uncollected with count 4.
            if(activity.goods.collection_status){
                activity.goods.collection_status = false;
                goods.collection_status = false;
                activity.goods.collection_num--;
            } else {
                activity.goods.collection_status = true;
                activity.goods.collection_num++;
                goods.collection_status = true;
            }
        } else if (action.equals("destory_the_webview")) {
            activity.superFinish();
        }
    }
}
