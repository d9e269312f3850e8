/*
 * Dialog button handler that opens LoginOrSignActivity from the goods detail screen and then
 * dismisses that activity's alertDialog.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class GoodsDetailLoginDialogListener implements
        DialogInterface.OnClickListener {
    final GoodsDetailActivity1 activity;

    GoodsDetailLoginDialogListener(GoodsDetailActivity1 goodsdetailactivity) {
        activity = goodsdetailactivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        LoginOrSignActivity.startActivity(activity);
        // This closes the activity's stored alertDialog, not the dialogInterface passed to
        // onClick.
        activity.alertDialog.dismiss();
    }
}
