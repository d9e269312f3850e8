/*
 * Dialog button callback that dismisses activity.moreDialog rather than the dialog passed in, so
 * that dialog closes whichever button triggers it.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class OrignalWebDialogDismissListener implements DialogInterface.OnClickListener {
    final OrignalWebActivity activity;

    OrignalWebDialogDismissListener(OrignalWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.moreDialog.dismiss();
    }
}
