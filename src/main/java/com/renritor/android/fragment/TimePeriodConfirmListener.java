/*
 * Confirm button of SetTimePeriodDialog: closes the dialog, then writes the picked hours and
 * minutes into startTime and endTime with seconds set to zero and reports both.
 */
package com.renritor.android.fragment;

import android.view.View;

class TimePeriodConfirmListener implements View.OnClickListener {
    final SetTimePeriodDialog dialog;

    TimePeriodConfirmListener(SetTimePeriodDialog setTimePeriodDialog) {
        dialog = setTimePeriodDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Without a listener nothing is written, so startTime and endTime keep their previous
        // values.
        if (dialog.timePeriodListener != null) {
            dialog.startTime.setTime
                    (dialog.startHourPicker.getValue(), dialog.startMinutePicker.getValue(), 0);

            dialog.endTime.setTime
                    (dialog.endHourPicker.getValue(), dialog.endMinutePicker.getValue(), 0);
            dialog.timePeriodListener.onTimePeriodSet(dialog.startTime, dialog.endTime);
        }
    }
}
