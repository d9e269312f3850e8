/*
 * Checks the time chosen in the start-time dialog. It adds time2TimeStamp of the shifted hour and
 * the minute to the chosen day held in nowTime, then compares the sum with betweenStart and
 * betweenEnd. Outside the window, a long toast names the allowed range. Inside, startTime is
 * stored and shown, and the dialog is closed.
 */
package com.renritor.android.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TimePicker;
import android.widget.Toast;

import com.renritor.android.app.QLog;
import com.renritor.android.utils.Qoast;

class WSActivityTimeConfirmListener implements View.OnClickListener {

    final WSActivityEditActivity activity;
    final TimePicker picker;
    final AlertDialog dialog;

    WSActivityTimeConfirmListener(WSActivityEditActivity activity, TimePicker picker,
                                  AlertDialog dialog) {
        this.activity = activity;
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int temp = picker.getCurrentHour();
        int m = picker.getCurrentMinute();
        Long nowTime = activity.nowTime + activity.time2TimeStamp((temp + 8) + "", m + "");

        // Both bounds are exclusive, so a sum equal to betweenStart or betweenEnd is rejected.
        if (nowTime <= activity.betweenStart) {
            Qoast.showToast("只能选择“" + activity.timeStartText + "”到“" + "23:59”之间的任意时间", Toast.LENGTH_LONG);
        } else if (nowTime >= activity.betweenEnd) {
            QLog.LOGD("bigTime:" + activity.betweenEnd);
            QLog.LOGD("temp:" + nowTime);
            Qoast.showToast("只能选择“" + "00:00”到“" + activity.timeEndText + "”之间的任意时间", Toast.LENGTH_LONG);
        } else {
            // startTime is rebuilt from the picker with the same formula as the check above.
            activity.startTime = activity.nowTime + activity.time2TimeStamp((picker.getCurrentHour() + 8) + "", picker.getCurrentMinute() + "");
            activity.showStartTime(activity.startTime);
            dialog.dismiss();
        }
    }
}
