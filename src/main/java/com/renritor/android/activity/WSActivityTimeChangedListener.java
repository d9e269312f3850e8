/*
 * Recolours and relabels the selected-time text as the TimePicker moves. It compares nowTime plus
 * time2TimeStamp of the shifted hour and the minute against the betweenStart/betweenEnd window.
 */
package com.renritor.android.activity;

import android.widget.TextView;
import android.widget.TimePicker;

import com.renritor.android.R;

class WSActivityTimeChangedListener implements TimePicker.OnTimeChangedListener {

    final WSActivityEditActivity activity;
    final TextView timeView;

    WSActivityTimeChangedListener(WSActivityEditActivity activity, TextView timeView) {
        this.activity = activity;
        this.timeView = timeView;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // nowTime must already hold the chosen day, which the date confirm step sets.
        Long temp = activity.nowTime + activity.time2TimeStamp((hourOfDay + 8) + "", minute + "");

        if (temp <= activity.betweenStart) {
            timeView.setTextColor(activity.getResources().getColor(R.color.gary));
        } else if (temp >= activity.betweenEnd) {
            timeView.setTextColor(activity.getResources().getColor(R.color.gary));
        } else {
            timeView.setTextColor(activity.getResources().getColor(R.color.renritor_green));
        }

        // Minutes are not zero-padded, so 9:05 is shown as "9:5" after selectedPrefix.
        timeView.setText("已选时间" + activity.selectedPrefix + hourOfDay + ":" + minute);

    }

}
