package com.renritor.android.activity;

import android.content.DialogInterface;

class ReportDialogOkListener implements DialogInterface.OnClickListener {

    final GroupBuyEditReportActivity activity;

    ReportDialogOkListener(GroupBuyEditReportActivity groupbuyeditreportactivity) {
        activity = groupbuyeditreportactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.finish();
        activity.dialog.dismiss();
    }
}
