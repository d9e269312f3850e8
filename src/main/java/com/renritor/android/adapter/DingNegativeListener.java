/*
 * Dialog button handler that only dismisses the adapter's shared dingDialog, whichever dialog or
 * button triggered it.
 */
package com.renritor.android.adapter;

import android.content.DialogInterface;

class DingNegativeListener implements DialogInterface.OnClickListener {
    final FilterGoodsListAdapter adapter;

    DingNegativeListener(FilterGoodsListAdapter filterGoodsListAdapter) {
        adapter = filterGoodsListAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.dingDialog.dismiss();
    }
}
