/*
 * Dialog button whose only action is dismissing the dialog passed to onClick.
 */
package com.renritor.android.adapter;

import android.content.DialogInterface;

class QiangQiangGroupCancelClickListener implements DialogInterface.OnClickListener {

    final QiangQiangGroupAdapter adapter;

    QiangQiangGroupCancelClickListener(QiangQiangGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
