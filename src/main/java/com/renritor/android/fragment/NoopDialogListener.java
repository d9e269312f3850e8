/*
 * Dialog button handler whose onClick does nothing, for a button that needs no action beyond what
 * the dialog itself does.
 */
package com.renritor.android.fragment;

import android.content.DialogInterface;

class NoopDialogListener implements DialogInterface.OnClickListener {

    final PersonalCenterFragment fragment;

    NoopDialogListener(PersonalCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
