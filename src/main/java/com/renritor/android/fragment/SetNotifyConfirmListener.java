/*
 * Confirm button of SetNotifyDialog: it passes the selected lastTime to notifyListener when one is
 * set, then closes the dialog either way.
 */
package com.renritor.android.fragment;

import android.view.View;

class SetNotifyConfirmListener implements View.OnClickListener {
    final SetNotifyDialog dialog;

    SetNotifyConfirmListener(SetNotifyDialog setNotifyDialog) {
        dialog = setNotifyDialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.notifyListener != null) {
            dialog.notifyListener.onSetNotify(dialog.lastTime);
        }

        dialog.dismiss();
    }
}
