/*
 * Click listener holding the AttentionGoodsListAdapter it was created for, set once at
 * construction.
 */
package com.renritor.android.adapter;

import android.view.View;

class AttentionGoodsClickListener implements View.OnClickListener {
    final AttentionGoodsListAdapter adapter;

    AttentionGoodsClickListener(AttentionGoodsListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
