/*
 * Checks the date chosen in the start-date dialog against the betweenStart/betweenEnd window.
 * Outside the window, it shows a long toast quoting dateStartText and dateEndText. Inside, it
 * stores the day and moves on to the time picker.
 */
package com.renritor.android.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import com.renritor.android.app.QLog;
import com.renritor.android.utils.Qoast;

class WSActivityDateConfirmListener implements View.OnClickListener {

    final WSActivityEditActivity activity;
    final DatePicker picker;
    final AlertDialog dialog;

    WSActivityDateConfirmListener(WSActivityEditActivity activity, DatePicker picker,
                                  AlertDialog dialog) {
        this.activity = activity;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // The variable day holds the one-based month, not a day.
        int day = picker.getMonth() + 1;

        Long nowTime = activity.date2TimeStamp(picker.getYear() + "", day + "", picker.getDayOfMonth() + "");
        Long temp = activity.date2TimeStamp(picker.getYear() + "", day + "", (picker.getDayOfMonth() + 1) + "");

        // The bounds follow the same rule as WSActivityDateChangedListener, so the colour of the
        // label matches whether the date is accepted here.
        if (temp <= activity.betweenStart) {
            QLog.LOGD("时间太小");
            Qoast.showToast("只能选择“" + activity.dateStartText + "”到“" + activity.dateEndText + "”之间的限定时间", Toast.LENGTH_LONG);
        } else if (nowTime >= activity.betweenEnd) {
            QLog.LOGD("时间太大");
            Qoast.showToast("只能选择“" + activity.dateStartText + "”到“" + activity.dateEndText + "”之间的限定时间", Toast.LENGTH_LONG);
        } else {
            // nowTime and selectedPrefix are read by the time listeners, so both must be set
            // before showStartTimePicker opens.
            activity.nowTime = activity.date2TimeStamp(picker.getYear() + "", (picker.getMonth() + 1) + "", picker.getDayOfMonth() + "");
            activity.selectedPrefix = activity.formatDate(activity.nowTime);
            dialog.dismiss();
            activity.showStartTimePicker();
        }
    }
}
