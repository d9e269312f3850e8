/*
 * Handles a tap in a list of dislike reasons. Every row except the last is a map whose "id" value
 * is sent through Account along with this goods id, and the adapter's dislike dialog is dismissed
 * whichever row was tapped.
 */
package com.renritor.android.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.renritor.android.data.Account;
import com.renritor.android.data.Goods;

import java.util.List;
import java.util.Map;

class DislikeSelectListener implements AdapterView.OnItemClickListener {
    final FilterGoodsListAdapter adapter;
    final List list;
    final long goodsId;
    final Goods goods;

    DislikeSelectListener(FilterGoodsListAdapter filterGoodsListAdapter, List list, long goodsId, Goods goods) {
        adapter = filterGoodsListAdapter;
        this.list = list;
        this.goodsId = goodsId;
        this.goods = goods;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 最后一项是“取消”
        if (position != list.size() - 1) {
            // The goods id is sent as a decimal string, so 42 becomes "42"; each list entry is
            // cast to Map<String, String> without a check.
            Account.get().sendDislikeReson("" + goodsId, ((Map<String, String>) list.get(position)).get("id"));
        }
        adapter.dislikeDialog.dismiss();
    }
}
