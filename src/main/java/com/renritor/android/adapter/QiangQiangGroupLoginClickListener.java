/*
 * Dialog button that starts the login or sign-up screen from the adapter's context, then dismisses
 * the adapter's loginDialog rather than the dialog passed in.
 */
package com.renritor.android.adapter;

import android.content.DialogInterface;

import com.renritor.android.activity.LoginOrSignActivity;

class QiangQiangGroupLoginClickListener implements DialogInterface.OnClickListener {

    final QiangQiangGroupAdapter adapter;

    QiangQiangGroupLoginClickListener(QiangQiangGroupAdapter qiangQiangGroupAdapter) {
        adapter = qiangQiangGroupAdapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int position) {
        LoginOrSignActivity.startActivity(adapter.context);
        adapter.loginDialog.dismiss();
    }
}
