/*
 * Keeps the record goods views in step with app broadcasts. Like and collection changes patch the
 * matching entries of fragment.goodsList by id. A mode change switches the list layout when a
 * network is present. A record refresh reloads goodsList from RecordGoodsHelper and gives it to
 * all three adapters, and a dislike refresh filters the list again.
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
import com.renritor.android.data.RecordGoodsHelper;
import com.renritor.android.network.NetWorkHelper;

import java.util.ArrayList;

class RecordGoodsReceiver extends BroadcastReceiver {

    final RecordGoodsListFragment fragment;

    RecordGoodsReceiver(RecordGoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();


        if (action.equals("change_greate")) {
            Goods goods = (Goods) intent.getParcelableExtra("data");

            fragment.listAdapter.notifyDataSetChanged();
            for (int i = 0; i < fragment.goodsList.size(); i++) {
                // Matches by id: an unliked match takes the new status and gains one like, but the
                // first match that is already liked returns at once and leaves later entries
                // untouched.
                if (goods.id == fragment.goodsList.get(i).id) {
                    if (!fragment.goodsList.get(i).digg_status) {
                        fragment.goodsList.get(i).digg_status = goods.digg_status;
                        fragment.goodsList.get(i).digg_num += 1;
                    } else {
                        return;
                    }

                }
            }

        } else if (action.equals("change_collection")) {
            Goods goods = (Goods) intent.getParcelableExtra("data");
            boolean collection = intent.getBooleanExtra("collection", false);

            for (int i = 0; i < fragment.goodsList.size(); i++) {
                if (goods.id == fragment.goodsList.get(i).id) {
                    // When collection is true, a match that is collected becomes uncollected and
                    // its count drops by one; when false, an uncollected match becomes collected
                    // and gains one. Entries already in the target state keep their counts, so a
                    // repeated broadcast does not count twice.
                    if (collection) {
                        if (fragment.goodsList.get(i).collection_status) {
                            fragment.goodsList.get(i).collection_status = false;
                            fragment.goodsList.get(i).collection_num -= 1;
                            QLog.LOGD("goods.collection改为:" + false);

                        }
                    } else {
                        if (!fragment.goodsList.get(i).collection_status) {
                            fragment.goodsList.get(i).collection_status = true;
                            fragment.goodsList.get(i).collection_num += 1;
                            QLog.LOGD("goods.collection改为:" + true);
                        }
                    }
                }
            }
            // Notifies the list, detail and grid adapters so that whichever one is in use redraws.
            fragment.listAdapter.notifyDataSetChanged();
            fragment.detailAdapter.notifyDataSetChanged();
            fragment.gridAdapter.notifyDataSetChanged();
        } else if (action.equals("model_change")) {

            Context activity = fragment.getActivity();
            // With no network, an attached host is cast to IShowHint to show the no-network hint
            // and the mode stays unchanged; a detached fragment just returns.
            if (!NetWorkHelper.IsHaveInternet(activity)) {
                if (activity != null) {
                    ((IShowHint) activity).showHint(activity.getString(R.string.title_no_network));
                } else {
                    return;
                }
            } else {
                // Switches to the app-wide model held by QApplication.
                fragment.switchListMode(QApplication.getApp().getModel(), false);
            }

        } else if (action.equals("record_goods_refresh")) {
            //设置数据
            fragment.goodsList = (ArrayList<Goods>) RecordGoodsHelper.get(fragment.activity).getRecordGoods();

            // goodsList now refers to a new list, so each adapter is given the reference again.
            fragment.listAdapter.setData(fragment.goodsList);
            fragment.gridAdapter.setData(fragment.goodsList);
            fragment.detailAdapter.setData(fragment.goodsList);
        } else if (action.equals("dislike_refresh")) {
            fragment.filterGoods();
        }
    }
}
