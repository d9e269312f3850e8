package com.renritor.android.activity;

import android.content.DialogInterface;

class GoodsListNoopDialogListener implements DialogInterface.OnClickListener {
    final GoodsListActivity activity;

    GoodsListNoopDialogListener(GoodsListActivity goodslistactivity) {
        activity = goodslistactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
