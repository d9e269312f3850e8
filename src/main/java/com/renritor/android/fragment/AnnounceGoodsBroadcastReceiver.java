/*
 * Keeps a BaselistAnnounceGoodsListFragment in step with app-wide events by dispatching on the
 * intent action string. Shop or login changes reset the fragment's dataLoader and reload from the
 * start. Collection changes patch matching goods in mGoods in place and redraw. A model change
 * switches the view mode when online, and a dislike refresh drops the goods the fragment treats as
 * invalid.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renritor.android.R;
import com.renritor.android.app.IShowHint;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QLog;
import com.renritor.android.data.Goods;
import com.renritor.android.network.NetWorkHelper;

class AnnounceGoodsBroadcastReceiver extends BroadcastReceiver {

	final BaselistAnnounceGoodsListFragment fragment;

	 AnnounceGoodsBroadcastReceiver(BaselistAnnounceGoodsListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals("change_like_shops")) {
			// A shop change also empties the shown goods and puts the empty view into its loading
			// state before reloading. The login case keeps the current items until new data
			// arrives.
			fragment.dataLoader.reset();
			fragment.mGoods.clear();
			fragment.mEmptyView.setLoading(true);
			fragment.loadData(true, true);
		} else if (action.equals("user_login")) {
			fragment.dataLoader.reset();
			fragment.loadData(true, true);
		} else if (action.equals("change_collection")) {
			Goods goods = (Goods) intent.getParcelableExtra("data");
			boolean status = intent.getBooleanExtra("collection", false);
			for (int i = 0; i < fragment.mGoods.size(); i++) {
				if (goods.id == fragment.mGoods.get(i).id) {
					// A true extra un-collects a good and a false extra collects it. Each branch
					// checks the current state first, so a repeated broadcast never moves
					// collection_num twice.
					if (status) {
						if (fragment.mGoods.get(i).collection_status) {
							fragment.mGoods.get(i).collection_status = false;
							fragment.mGoods.get(i).collection_num--;
							QLog.LOGD("goods.collection改为:" + false);
						}
					} else {
						if (!fragment.mGoods.get(i).collection_status) {
							fragment.mGoods.get(i).collection_status = true;
							fragment.mGoods.get(i).collection_num++;
							QLog.LOGD("goods.collection改为:" + true);
						}
					}

				}
			}
			// Every good in mGoods with the same id is patched, and the adapter is then redrawn
			// once.
			fragment.notifyAdapter();
		} else if (action.equals("model_change")) {
			Context activity = fragment.getActivity();
			// Without a connection only a hint is shown, and only when the fragment is still
			// attached; the view mode stays as it is.
			if (!NetWorkHelper.IsHaveInternet(activity)) {
				if (activity != null) {
					((IShowHint) activity).showHint(activity
							.getString(R.string.err_internet));
				}

			} else {
				fragment.switchViewMode(QApplication.getApp().getModel(), false);
			}
		} else if (action.equals("dislike_refresh")) {
			fragment.removeInvalidGoods();
		}

	}
}
