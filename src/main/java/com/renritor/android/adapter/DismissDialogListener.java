/*
 * Dialog button callback for QiangQiangOrderAdapter that dismisses the dialog raising the click,
 * the same behaviour as CancelDialogListener.
 */
package com.renritor.android.adapter;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final QiangQiangOrderAdapter adapter;

    DismissDialogListener(QiangQiangOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
