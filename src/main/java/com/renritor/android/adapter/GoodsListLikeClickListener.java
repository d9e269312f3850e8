/*
 * Marks the adapter's second action button as selected, opens the dislike dialog for the row's
 * goods, and then closes the popup.
 */
package com.renritor.android.adapter;

import android.view.View;

import com.renritor.android.R;

class GoodsListLikeClickListener implements View.OnClickListener {

    final GoodsListAdapter adapter;
    final long goodsId;
    final int position;

    GoodsListLikeClickListener(GoodsListAdapter goodsListAdapter, long goodsId, int position) {
        adapter = goodsListAdapter;
        this.goodsId = goodsId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        adapter.secondActionButton.setImageResource(R.drawable.good_selected);
        adapter.secondActionButton.setTextColor(0xFFFF9500);

        // The goods is looked up by the captured position when the click happens, so the position
        // must still index the adapter's data at that time.
        adapter.showDislikeDialog(goodsId, adapter.getItem(position));
        adapter.popupWindow.dismiss();
    }
}
