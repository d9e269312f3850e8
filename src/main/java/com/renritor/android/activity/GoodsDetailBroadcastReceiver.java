/*
 * Receives share and collection broadcasts for GoodsDetailActivity1. A SHARE action replays the
 * share flow with the activity's last selectedIndex. A change_collection action re-enables the
 * collection checkbox. If the broadcast goods matches the displayed one, it also toggles that
 * goods' collection status and count, and then the collection view is refreshed.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renritor.android.app.QLog;
import com.renritor.android.data.Goods;

/**
 * 监听分享和收藏
 *
 */
class GoodsDetailBroadcastReceiver extends BroadcastReceiver{
    final GoodsDetailActivity1 activity;

    GoodsDetailBroadcastReceiver(GoodsDetailActivity1 goodsDetailActivity1){
        activity = goodsDetailActivity1;
    }

    @Override
    public void onReceive(Context context, Intent intent){
        String s = intent.getAction();
        // The action must be non-null, since equals is called on it.
        if(s.equals("SHARE"))
            activity.shareListener.onSelectShare(activity.selectedIndex, "", "");
        else if(s.equals("change_collection")){
            activity.collectionCheck.setEnabled(true);
            Goods goods = (Goods)intent.getParcelableExtra("data");
            boolean flag = intent.getBooleanExtra("collection", false);
            // Ids are compared with ==. When they differ, status and count are left alone, but
            // updateCollectionState still runs.
            if(goods.id == activity.goods.id)
                if(flag){
                    // A true extra clears a set status and a false extra sets a cleared one, and
                    // the count moves only on a real toggle. Example: status true, num 5, extra
                    // true gives false, 4.
                    if(activity.goods.collection_status){
                        activity.goods.collection_status = false;
                        activity.goods.collection_num--;
                        QLog.LOGD("goods.collection\u6539\u4e3a:false");
                    }
                }else
                if(!activity.goods.collection_status){
                    activity.goods.collection_status = true;
                    activity.goods.collection_num++;
                    QLog.LOGD("goods.collection\u6539\u4e3a:true");
                }
            activity.updateCollectionState(activity.goods);
        }
    }
}
