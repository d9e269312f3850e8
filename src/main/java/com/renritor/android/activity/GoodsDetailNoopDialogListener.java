/*
 * Dialog button handler for the goods detail screen that takes no action when clicked. It keeps a
 * reference to the activity but never reads it.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class GoodsDetailNoopDialogListener implements DialogInterface.OnClickListener {
    final GoodsDetailActivity1 activity;

    GoodsDetailNoopDialogListener(GoodsDetailActivity1 goodsdetailactivity) {
        activity = goodsdetailactivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
