/*
 * Keeps BaseGoodsListExplosionFragment in step with app-wide broadcasts chosen by action string: a
 * login reloads the data, a collection change patches matching goods in place, a mode change warns
 * when there is no network, and a dislike prunes the list.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renritor.android.R;
import com.renritor.android.app.IShowHint;
import com.renritor.android.app.QLog;
import com.renritor.android.data.Goods;
import com.renritor.android.network.NetWorkHelper;

/**
 * BroadcastReceiver
 */
class ExplosionBroadcastReceiver extends BroadcastReceiver {

	final BaseGoodsListExplosionFragment outer;

	ExplosionBroadcastReceiver(BaseGoodsListExplosionFragment fragment) {
		outer = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("change_greate")) {
		} else if (action.equals("user_login")) {//用户没登录下的传递过来的实例，当登录完成后会重新刷新。
			// reset() runs before loadData(true, true) so the forced reload starts from the
			// loader's reset state instead of its earlier paging.
			outer.dataLoader.reset();
			outer.loadData(true, true);
		} else if (action.equals("change_collection")) {
			// The intent must carry a Goods under "data"; without it goods is null and reading
			// goods.id throws.
			Goods goods = (Goods) intent.getParcelableExtra("data");
			boolean isCollection = intent.getBooleanExtra("collection", false);
			// The loop does not stop at the first match, so every entry with that id is updated;
			// an empty list skips straight to the notify.
			for (int i = 0; i < outer.mGoods.size(); i++) {
				if (goods.id == outer.mGoods.get(i).id) {
					// A true "collection" extra clears a set flag and decrements the count, false
					// sets it and increments; an entry already in the target state is left alone,
					// so a repeated broadcast never moves collection_num twice.
					if (isCollection) {
						if (outer.mGoods.get(i).collection_status) {
							outer.mGoods.get(i).collection_status = false;
							outer.mGoods.get(i).collection_num--;
							QLog.LOGD("goods.collection改为:false");
						}
					} else {
						if (!outer.mGoods.get(i).collection_status) {
							outer.mGoods.get(i).collection_status = true;
							outer.mGoods.get(i).collection_num++;
							QLog.LOGD("goods.collection改为:true");
						}
					}
				}
			}
			outer.notifyDataChanged();
		} else if (action.equals("model_change")) {
			Context mContext = outer.getActivity();
			// The activity is null once the fragment is detached, and the hint cast needs an
			// activity that implements IShowHint.
			if (!NetWorkHelper.IsHaveInternet(mContext)) {
				if (mContext != null)
					((IShowHint) mContext).showHint(mContext
							.getString(R.string.str_no_network));
			}
			int isWanted = intent.getIntExtra("model", 0);
		} else if (action.equals("dislike_refresh")) { 
			//不喜欢后的刷新数据效果。
			outer.removeDislikedGoods();
		}
	}
}
