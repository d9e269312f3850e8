/*
 * Finds the goods whose id equals goodsId by scanning the adapter from the start, and opens the
 * dislike dialog for the first match. If nothing matches, no dialog appears, but the popup is
 * still dismissed.
 */
package com.renritor.android.adapter;

import android.view.View;

/**
 * 弹出菜单的“不喜欢”：选择不喜欢的原因
 */
class PopupThirdListener implements View.OnClickListener {
    final FilterGoodsListAdapter adapter;
    final long goodsId;

    PopupThirdListener(FilterGoodsListAdapter filterGoodsListAdapter, long goodsId) {
        adapter = filterGoodsListAdapter;
        this.goodsId = goodsId;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).id == goodsId) {
                adapter.showDislikeDialog(goodsId, adapter.getItem(i));
                break;
            }
        }
        adapter.popupWindow.dismiss();
    }
}
