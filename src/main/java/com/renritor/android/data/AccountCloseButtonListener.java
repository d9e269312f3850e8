/*
 * Dialog click listener that closes the Account's publishWeishangDialog and ignores which button
 * was pressed. It prints a debug line to standard output first.
 */
package com.renritor.android.data;

import android.content.DialogInterface;

class AccountCloseButtonListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.out.println("setCloseButton");
        account.publishWeishangDialog.dismiss();
    }

    AccountCloseButtonListener(Account account) {
        this.account = account;
}

    final Account account;
}
