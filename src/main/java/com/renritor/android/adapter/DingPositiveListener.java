/*
 * Dialog button handler that starts LoginOrSignActivity from the adapter's context and then
 * dismisses the adapter's dingDialog; the dialog argument itself is not used.
 */
package com.renritor.android.adapter;

import android.content.DialogInterface;

import com.renritor.android.activity.LoginOrSignActivity;

class DingPositiveListener implements DialogInterface.OnClickListener {
    final FilterGoodsListAdapter adapter;

    DingPositiveListener(FilterGoodsListAdapter filterGoodsListAdapter) {
        adapter = filterGoodsListAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginOrSignActivity.startActivity(adapter.context);
        adapter.dingDialog.dismiss();
    }
}
