package com.renritor.android.activity;

import android.content.DialogInterface;

class GoodsListLoginDialogListener implements DialogInterface.OnClickListener {
    final GoodsListActivity activity;

    GoodsListLoginDialogListener(GoodsListActivity goodslistactivity) {
        activity = goodslistactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        LoginOrSignActivity.startActivity(activity);
        activity.loginDialog.dismiss();
    }
}
