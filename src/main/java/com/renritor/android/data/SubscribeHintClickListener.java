/*
 * Button listener for the subscribe hint dialog. It records SUBSCRIBE_OK_HINT as true in settings
 * and then dismisses the dialog it was built with.
 */
package com.renritor.android.data;

import android.content.DialogInterface;

import com.renritor.android.app.CommonWithPicAlertDialog;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;

class SubscribeHintClickListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialogInterface, int which) {
        SettingsManager.setBooleanValue(QApplication.getApp(), "SUBSCRIBE_OK_HINT", true);
        // This dismisses the stored dialog rather than the dialogInterface passed in; the setting
        // is written first.
        dialog.dismiss();
    }

    SubscribeHintClickListener(MonitorKeysHelper helper, CommonWithPicAlertDialog dialog) {
        this.helper = helper;
        this.dialog = dialog;
}

    final MonitorKeysHelper helper;
    final CommonWithPicAlertDialog dialog;
}
