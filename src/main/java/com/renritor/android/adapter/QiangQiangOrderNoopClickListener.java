/*
 * Dialog button listener for QiangQiangOrderAdapter whose onClick takes no action and leaves the
 * held adapter untouched.
 */
package com.renritor.android.adapter;

import android.content.DialogInterface;

class QiangQiangOrderNoopClickListener implements DialogInterface.OnClickListener {

    final QiangQiangOrderAdapter adapter;

    QiangQiangOrderNoopClickListener(QiangQiangOrderAdapter qiangQiangGroupAdapter) {
        adapter = qiangQiangGroupAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
