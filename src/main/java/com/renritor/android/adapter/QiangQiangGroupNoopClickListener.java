/*
 * Dialog button listener for QiangQiangGroupAdapter whose onClick takes no action and leaves the
 * held adapter untouched.
 */
package com.renritor.android.adapter;

import android.content.DialogInterface;

class QiangQiangGroupNoopClickListener implements DialogInterface.OnClickListener {

    final QiangQiangGroupAdapter adapter;

    QiangQiangGroupNoopClickListener(QiangQiangGroupAdapter qiangQiangGroupAdapter) {
        adapter = qiangQiangGroupAdapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
