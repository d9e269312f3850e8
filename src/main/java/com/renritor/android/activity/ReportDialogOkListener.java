/*
 * Dialog button handler that finishes GroupBuyEditReportActivity and then dismisses the activity's
 * dialog field; the button index passed in is ignored.
 */
package com.renritor.android.activity;

import android.content.DialogInterface;

class ReportDialogOkListener implements DialogInterface.OnClickListener {

    final GroupBuyEditReportActivity activity;

    ReportDialogOkListener(GroupBuyEditReportActivity groupBuyEditReportActivity) {
        activity = groupBuyEditReportActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
        activity.dialog.dismiss();
    }
}
