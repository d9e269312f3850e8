/*
 * Recolours and relabels the selected-date text as the user scrolls the DatePicker in
 * WSActivityEditActivity. The text turns grey when the day falls outside the
 * betweenStart/betweenEnd window and green when it falls inside.
 */
package com.renritor.android.activity;

import android.widget.DatePicker;
import android.widget.TextView;

import com.renritor.android.R;
import com.renritor.android.app.QLog;

class WSActivityDateChangedListener implements DatePicker.OnDateChangedListener {

    final WSActivityEditActivity activity;
    final TextView dateView;

    WSActivityDateChangedListener(WSActivityEditActivity activity, TextView dateView) {
        this.activity = activity;
        this.dateView = dateView;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        try {

            // DatePicker months are zero-based, so date2TimeStamp is given the one-based month.
            month = month + 1;

            Long nowTime = activity.date2TimeStamp(year + "", month + "", day + "");
            Long temp = activity.date2TimeStamp(year + "", month + "", (day + 1) + "");

            // A day is out of range when the stamp for the day after it is not past betweenStart,
            // or when its own stamp is at or past betweenEnd.
            if (temp <= activity.betweenStart) {
                QLog.LOGD("时间太小");
                dateView.setTextColor(activity.getResources().getColor(R.color.gary));
            } else if (nowTime >= activity.betweenEnd) {
                QLog.LOGD("时间太大");
                dateView.setTextColor(activity.getResources().getColor(R.color.gary));
            } else {
                dateView.setTextColor(activity.getResources().getColor(R.color.renritor_green));
            }

            dateView.setText("已选时间:" + month + "月" + day + "日");
        } catch (Exception e) {
            // If a conversion throws, the exception is printed and the label text is not updated.
            e.printStackTrace();
        }

    }
}
