/*
 * Reacts to a pick in the dislike-reason list. The last entry only closes the dialog. Any other
 * entry sends the goods id and the chosen reason's id to Account, then closes the dialog.
 */
package com.renritor.android.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.renritor.android.data.Account;
import com.renritor.android.data.Goods;

import java.util.List;
import java.util.Map;

class GoodsListDislikeItemClickListener implements AdapterView.OnItemClickListener {

    final GoodsListAdapter adapter;
    final List list;
    final long goodsId;
    final Goods goods;

    GoodsListDislikeItemClickListener(GoodsListAdapter goodsListAdapter, List list, long goodsId, Goods goods) {
        adapter = goodsListAdapter;
        this.list = list;
        this.goodsId = goodsId;
        this.goods = goods;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The last position is treated as the close entry; for example, with 4 entries, position 3
        // only dismisses.
        if (position == list.size() - 1) {
            adapter.dislikeDialog.dismiss();
        } else {
            // Each entry is cast to a string map, and its "id" key is the reason id sent; the
            // goods id is turned into a string by concatenation.
            Account.get().sendDislikeReson("" + goodsId, ((Map<String, String>)list.get(position)).get("id"));

            if(goods.collection_status){
            }

            adapter.dislikeDialog.dismiss();
        }
    }
}
