/*
 * Dialog button handler for GoodsListActivity that performs no action on click and never reads its
 * activity field.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class GoodsListNoopDialogListener implements DialogInterface.OnClickListener {
    final GoodsListActivity activity;

    GoodsListNoopDialogListener(GoodsListActivity goodsListActivity) {
        activity = goodsListActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
