/*
 * Keeps GoodsDetailActivity in step with two broadcasts. SHARE shares the current goods on
 * SHARE_TYPE_RENREN, and change_collection flips the collected state and count of every listed
 * goods with the same id.
 */
package com.renritor.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renritor.android.data.Goods;
import com.renritor.android.fragment.SelectShareDialog;

class ShareBroadcastReceiver extends BroadcastReceiver {
	final GoodsDetailActivity activity;

	ShareBroadcastReceiver(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("SHARE".equals(action)) {
			activity.shareListener.onSelectShare(SelectShareDialog.SHARE_TYPE_RENREN, "", "");
		} else if ("change_collection".equals(action)) {
			Goods changed = (Goods) intent.getParcelableExtra("data");
			// If the flag is missing, it defaults to the collection_status carried in the parceled
			// goods.
			boolean wasCollected = intent.getBooleanExtra("collection", changed.collection_status);
			for (Object o : activity.goodsList) {
				Goods goods = (Goods) o;
				if (goods.id != changed.id) {
					continue;
				}
				if (wasCollected) {
					goods.collection_status = false;
					goods.collection_num--;
				} else {
					goods.collection_status = true;
					goods.collection_num++;
				}
				// Only the goods on screen is shown again; the others change in memory only.
				if (goods == activity.goodsList.get(activity.pager.getCurrentItem())) {
					activity.onShowGoods(goods);
				}
			}
		}
	}
}
