/*
 * Dialog button handler that starts LoginOrSignActivity from GoodsListActivity and then dismisses
 * that activity's loginDialog.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class GoodsListLoginDialogListener implements DialogInterface.OnClickListener {
    final GoodsListActivity activity;

    GoodsListLoginDialogListener(GoodsListActivity goodsListActivity) {
        activity = goodsListActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        LoginOrSignActivity.startActivity(activity);
        // This closes the stored loginDialog rather than the dialogInterface argument.
        activity.loginDialog.dismiss();
    }
}
