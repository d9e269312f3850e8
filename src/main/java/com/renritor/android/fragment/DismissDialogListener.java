/*
 * Dialog button handler that dismisses the fragment's loginAlertDialog, read from the fragment
 * rather than from the dialog argument, whichever button fired.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final PersonalCenterFragment fragment;

    DismissDialogListener(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.loginAlertDialog.dismiss();
    }
}
