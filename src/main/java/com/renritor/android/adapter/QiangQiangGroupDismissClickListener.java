/*
 * Dialog button listener that only dismisses the dialog passed to onClick; the adapter it holds
 * takes no part in the click.
 */
package com.renritor.android.adapter;

import android.content.DialogInterface;

class QiangQiangGroupDismissClickListener implements DialogInterface.OnClickListener {

    final QiangQiangGroupAdapter adapter;

    QiangQiangGroupDismissClickListener(QiangQiangGroupAdapter goodsListAdapter) {
        adapter = goodsListAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
