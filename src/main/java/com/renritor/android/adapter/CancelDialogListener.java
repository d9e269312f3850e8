/*
 * Dialog button callback that dismisses whichever dialog raised the click, so any button given
 * this listener closes its own dialog.
 */
package com.renritor.android.adapter;

import android.content.DialogInterface;

/**
 * Description
 * QiangQiangOrderAdapter
 * 关闭对话框的点击回调。
 */

class CancelDialogListener implements DialogInterface.OnClickListener {
    final QiangQiangOrderAdapter adapter;

    CancelDialogListener(QiangQiangOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
