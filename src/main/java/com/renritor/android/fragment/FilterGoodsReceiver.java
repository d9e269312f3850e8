/*
 * Handles local broadcasts for a BaseFilterGoodsListFragment, dispatching on the intent's action
 * string. Login and filter changes reload the goods, collection changes patch matching items in
 * place, a mode change switches the display, and the dislike and unlock broadcasts prune or redraw
 * the list. The action is compared by calling equals on it, so an intent without an action throws
 * NullPointerException.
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

/**
 * 接受广播
 */
class FilterGoodsReceiver extends BroadcastReceiver {
    final BaseFilterGoodsListFragment goodsFragment;
    FilterGoodsReceiver(BaseFilterGoodsListFragment fragment) {
        goodsFragment = fragment;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("change_greate")) { // 赞成功
        } else if (action.equals("user_login")) { // 登录后刷新
            // The loader is reset before the reload so the refresh after login starts from the
            // loader's initial state.
            goodsFragment.goodsLoader.reset();
            System.out.println("广播2");
            goodsFragment.loadData(true, true);
        } else if (action.equals("change_collection")) { // 收藏成功
            // The "data" extra holds the changed Goods, and every entry with the same id is
            // updated. With the "collection" extra true, a set status is cleared and the count
            // decremented; with it false, a cleared status is set and the count incremented.
            // Counts change only when the status flips, so a repeated broadcast does not count
            // twice.
            Goods gl = intent.getParcelableExtra("data");
            boolean ischecked = intent.getBooleanExtra("collection", false);
            for (int i = 0; i < goodsFragment.mGoods.size(); i++) {
                if (gl.id == goodsFragment.mGoods.get(i).id) {
                    if (ischecked) {
                        if (goodsFragment.mGoods.get(i).collection_status) {
                            goodsFragment.mGoods.get(i).collection_status = false;
                            goodsFragment.mGoods.get(i).collection_num--;
                        }
                    } else {
                        if (!goodsFragment.mGoods.get(i).collection_status) {
                            goodsFragment.mGoods.get(i).collection_status = true;
                            goodsFragment.mGoods.get(i).collection_num++;
                        }
                    }
                }
            }
            goodsFragment.notifyAllAdapters();
        } else if (action.equals("model_change")) { // 显示模式修改
            Context ctx = goodsFragment.getActivity();
            // Without a connection the display mode is left unchanged and a hint is shown instead;
            // the cast needs the activity to implement IShowHint.
            if (!NetWorkHelper.IsHaveInternet(ctx)) {
                if (ctx != null) ((IShowHint) ctx).showHint(ctx.getString(R.string.app_network_error_tip));
                return;
            }
            goodsFragment.switchListMode(QApplication.getApp().getModel(), false);
            
        }else if (action.equals("dislike_refresh")) { // 过滤不喜欢的商品
            goodsFragment.removeDislikeGoods();
        } else if (action.equals("filter_refresh_data")) {
            // A running load is stopped first. Then the list is cleared, the adapters are redrawn
            // empty, the empty view is put into its loading state and a new load is started.
            if (goodsFragment.goodsLoader.isLoading()) {
                goodsFragment.goodsLoader.stopLoading();
            }
            goodsFragment.mGoods.clear();
            goodsFragment.notifyAllAdapters();
            goodsFragment.refreshDisplayAdapter();
            goodsFragment.mEmptyView.setLoading(true);
            goodsFragment.notifyAllAdapters();
            System.out.println("广播1");
            goodsFragment.loadData(true, true);
        } else if (action.equals("unlock_share_succeed")) {
        	QLog.LOGD("收到解锁刷新的广播了");
        	goodsFragment.notifyAllAdapters();
        	// Dismisses the lock dialog set by FilterGoodsItemClickListener if one was created.
        	if (goodsFragment.clockDiag != null) {goodsFragment.clockDiag.dismiss();}
        }
    }
}
