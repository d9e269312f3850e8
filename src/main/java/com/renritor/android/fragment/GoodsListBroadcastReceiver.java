/*
 * Keeps BaseGoodsListFragment in step with app broadcasts: changed liked shops or a login trigger
 * a reload, collection changes patch matching goods in place, a dislike prunes the list, and an
 * unlock share refreshes the list and closes the lock dialog.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renritor.android.app.QLog;
import com.renritor.android.data.Goods;

/**
 * 程序BroadcastReceiver
 */
class GoodsListBroadcastReceiver extends BroadcastReceiver {

	final BaseGoodsListFragment outer;

	GoodsListBroadcastReceiver(BaseGoodsListFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("change_like_shops")) {
			// Unlike "user_login", this branch also clears the current goods and shows the loading
			// view before reloading, so the old list is not shown meanwhile.
			outer.mDataLoader.reset();
			outer.mGoods.clear();
			outer.mEmptyView.setLoading(true);
			outer.loadData(true, true);
		} else if (action.equals("user_login")) {
			outer.mDataLoader.reset();
			outer.loadData(true, true);
		} else if (action.equals("change_collection")) {
			// The intent needs a Goods under "data"; a missing extra leaves goods null and
			// goods.id throws.
			Goods goods = (Goods) intent.getParcelableExtra("data");
			boolean isCollection = intent.getBooleanExtra("collection", false);
			// Every entry with the id is updated, and one already in the target state keeps its
			// count, so duplicate broadcasts never change collection_num twice.
			for (int i = 0; i < outer.mGoods.size(); i++) {
				if (goods.id == outer.mGoods.get(i).id) {
					if (isCollection) {
						//如果这个是取消收藏
						if (outer.mGoods.get(i).collection_status) {
							outer.mGoods.get(i).collection_status = false;
							outer.mGoods.get(i).collection_num--;
							QLog.LOGD(outer.mGoods.get(i).id+",取消收藏");
						}
					} else {
						//如果是添加收藏
						if (!outer.mGoods.get(i).collection_status) {
							outer.mGoods.get(i).collection_status = true;
							outer.mGoods.get(i).collection_num++;
							QLog.LOGD(outer.mGoods.get(i).id+",添加收藏");
						}
					}
				}
			}
			// All three adapters are notified so whichever layout is showing picks up the new
			// flags.
			outer.mAdapter.notifyDataSetChanged();
			outer.bigerAdapter.notifyDataSetChanged();
			outer.waterfallAdapter.notifyDataSetChanged();
		} else if (action.equals("model_change")) {
		} else if (action.equals("dislike_refresh")) {
			outer.removeDislikedGoods();
		} else if(action.equals("unlock_share_succeed")){
			QLog.LOGD("收到解锁刷新的广播了");
			outer.refreshListData();
			// clockDialog may be null when no dialog was created, hence the check.
			if(outer.clockDialog!=null) outer.clockDialog.dismiss();
		}
	}
}
