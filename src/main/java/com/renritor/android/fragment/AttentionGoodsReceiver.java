/*
 * Clears and reloads the watched-goods list when an "attention_goods_change" broadcast arrives.
 * The new list type comes from the intent's "type" extra, or 0 when that extra is absent; other
 * actions change nothing.
 */
package com.renritor.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;
import android.widget.ListView;

class AttentionGoodsReceiver extends BroadcastReceiver {
    final SimpleStareAtGoodsListFragment fragment;

    AttentionGoodsReceiver(SimpleStareAtGoodsListFragment simpleStareAtGoodsListFragment) {
        fragment = simpleStareAtGoodsListFragment;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("attention_goods_change")) {
            fragment.mDataLoader.reset();
            fragment.type = intent.getIntExtra("type", 0);
            // The list is emptied and the adapter notified before mSub is replaced, so no stale
            // rows show while the silent refresh below refills mGoods.
            fragment.mGoods.clear();
            fragment.mList.getRefreshableView().setSelection(0);
            fragment.mAdapter.notifyDataSetChanged();
            fragment.mAdapter.mSub = new SparseIntArray();
            fragment.mEmptyView.setLoading(true);
            fragment.refreshWithSilent();
        }
    }
}
