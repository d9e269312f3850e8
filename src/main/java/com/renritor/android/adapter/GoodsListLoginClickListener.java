/*
 * Dialog button that opens the login or sign-up screen from the adapter's context and then closes
 * the adapter's login prompt dialog.
 */
package com.renritor.android.adapter;

import android.content.DialogInterface;

import com.renritor.android.activity.LoginOrSignActivity;

class GoodsListLoginClickListener implements DialogInterface.OnClickListener {

    final GoodsListAdapter adapter;

    GoodsListLoginClickListener(GoodsListAdapter goodsListAdapter) {
        adapter = goodsListAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginOrSignActivity.startActivity(adapter.context);
        // Closes dingDialog by reference, not the dialog passed to onClick.
        adapter.dingDialog.dismiss();
    }
}
