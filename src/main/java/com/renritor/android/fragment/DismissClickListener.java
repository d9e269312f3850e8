/*
 * Click handler that closes the SetNotifyDialog it was built with, whichever view is clicked.
 */
package com.renritor.android.fragment;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final SetNotifyDialog dialog;

    DismissClickListener(SetNotifyDialog setNotifyDialog) {
        dialog = setNotifyDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
