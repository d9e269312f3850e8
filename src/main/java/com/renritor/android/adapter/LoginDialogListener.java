/*
 * Dialog button callback that opens LoginOrSignActivity and then closes the adapter's
 * confirmDialog field, which need not be the dialog passed to onClick.
 */
package com.renritor.android.adapter;

import android.content.DialogInterface;

import com.renritor.android.activity.LoginOrSignActivity;

class LoginDialogListener implements DialogInterface.OnClickListener {
    final CommentsAdapter adapter;

    LoginDialogListener(CommentsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        LoginOrSignActivity.startActivity(adapter.context);
        adapter.confirmDialog.dismiss();
    }
}
