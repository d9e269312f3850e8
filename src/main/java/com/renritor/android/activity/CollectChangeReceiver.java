/*
 * Keeps the activity's collectedList in step with like and collect changes broadcast by other
 * screens. It matches entries by goods id and edits them in place.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renritor.android.app.QLog;
import com.renritor.android.data.Goods;

class CollectChangeReceiver extends BroadcastReceiver {
	final CollectGoodsListFragmentActivity activity;
	
	CollectChangeReceiver(CollectGoodsListFragmentActivity activity) { this.activity = activity; }

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Like change: an entry that is already liked stops the scan, so a repeated broadcast adds
		// nothing. Otherwise the status is copied and digg_num goes up by one, for example from 12
		// to 13.
		if (action.equals("change_greate")) {
			Goods goods = intent.getParcelableExtra("data");
			for (int i = 0; i < activity.collectedList.size(); i++) {
				if (goods.id == activity.collectedList.get(i).id) {
					if (activity.collectedList.get(i).digg_status == true) {
						break;
					}
					activity.collectedList.get(i).digg_status = goods.digg_status;
					activity.collectedList.get(i).digg_num ++;
				}
			}
		} else if (action.equals("change_collection")) {
			Goods goods = intent.getParcelableExtra("data");
			// The collection extra is true when the item was un-collected. A missing extra counts
			// as false, which is treated as an add.
			boolean collection = intent.getBooleanExtra("collection", false);
			for (int i = 0; i < activity.collectedList.size(); i++) {
				if (goods.id == activity.collectedList.get(i).id) {
					// Status and count change only when the status actually flips, so duplicate
					// broadcasts do not shift collection_num twice.
					if (collection) { // 取消收藏
						if (activity.collectedList.get(i).collection_status == true) {
							activity.collectedList.get(i).collection_status = false;
							activity.collectedList.get(i).collection_num --;
							QLog.LOGD("goods.collection改为:false");
						}
					} else { // 添加收藏
						if (activity.collectedList.get(i).collection_status == false) {
							activity.collectedList.get(i).collection_status = true;
							activity.collectedList.get(i).collection_num ++;
							QLog.LOGD("goods.collection改为:true");
						}
					}
					// Entries that are no longer collected are removed, since the list holds
					// collected items only.
					if (activity.collectedList.get(i).collection_status == false) {
						QLog.LOGD("删掉了");
						activity.collectedList.remove(i);
					}
				}
			}
		} else if ("change_collect_list".equals(action)) {
			// This action only logs that the broadcast arrived.
			System.out.println("收到广播");
		}

	}
}
