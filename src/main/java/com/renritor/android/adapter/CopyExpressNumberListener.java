/*
 * Dialog button callback that copies the text it was built with, expected to be a tracking number,
 * using Utils.copy. It then confirms with a toast and closes the dialog.
 */
package com.renritor.android.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.renritor.android.app.Utils;

class CopyExpressNumberListener implements DialogInterface.OnClickListener {
    final QiangQiangOrderAdapter adapter;
    final String text;

    CopyExpressNumberListener(QiangQiangOrderAdapter adapter, String text) {
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Utils.copy(text);
        Toast.makeText(adapter.context, "快递单号已复制", Toast.LENGTH_LONG).show();
        dialogInterface.dismiss();
    }
}
