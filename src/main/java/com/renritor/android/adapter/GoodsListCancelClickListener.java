/*
 * Dialog button listener tied to a GoodsListAdapter whose onClick takes no action, so pressing it
 * triggers no extra work in this code.
 */
package com.renritor.android.adapter;

import android.content.DialogInterface;

class GoodsListCancelClickListener implements DialogInterface.OnClickListener {

    final GoodsListAdapter adapter;

    GoodsListCancelClickListener(GoodsListAdapter goodsListAdapter) {
        adapter = goodsListAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
