/*
 * Cancel button of the delete dialog; it dismisses the CommonAlertDialog captured at construction
 * instead of the DialogInterface passed to onClick, and leaves the address untouched.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

import com.renritor.android.app.CommonAlertDialog;

class PostAddressManagerDialogDismissListener implements DialogInterface.OnClickListener {
    final PostAddressManagerItemLongClickListener owner;
    final CommonAlertDialog dialog;

    PostAddressManagerDialogDismissListener(PostAddressManagerItemLongClickListener owner, CommonAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface di, int i) {
        dialog.dismiss();
    }
}
