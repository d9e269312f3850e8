/*
 * Handles a pick in the liked-goods dislike dialog. The last entry only closes the dialog. Any
 * other entry sends the reason id, and if the goods is currently collected it also asks Account to
 * toggle the collection; the dialog then closes.
 */
package com.renritor.android.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.renritor.android.data.Account;
import com.renritor.android.data.Goods;

import java.util.List;
import java.util.Map;

class MyLikeDislikeItemClickListener implements AdapterView.OnItemClickListener {

    final MyLikeAdapter adapter;
    final List list;
    final long goodsId;
    final Goods goods;
    final ImageView imageView;

    MyLikeDislikeItemClickListener(MyLikeAdapter myLikeAdapter, List list, long goodsId, Goods goods, ImageView imageView) {
        adapter = myLikeAdapter;
        this.list = list;
        this.goodsId = goodsId;
        this.goods = goods;
        this.imageView = imageView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The final entry acts as the close entry; with 5 entries, position 4 only dismisses.
        if (position == list.size() - 1) {
            adapter.dialog.dismiss();
        } else {
            Account.get().sendDislikeReson("" + goodsId, ((Map<String,String>) list.get(position)).get("id"));

            // Only a collected goods is toggled, so disliking a goods that is not collected leaves
            // its collection state as it is.
            if (goods.collection_status) {
                Account.get().doCollection(0,goods.collection_status,imageView,goods);
            }

            adapter.dialog.dismiss();
        }
    }
}
