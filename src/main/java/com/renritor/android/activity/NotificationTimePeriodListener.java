/*
 * Receives the quiet period chosen in SetTimePeriodDialog and stores it on
 * NotificationSettingsActivity. It then refreshes the hint and saves the hour and minute of both
 * ends through the NotificationHelper singleton.
 */
package com.renritor.android.activity;

import com.renritor.android.app.NotificationHelper;
import com.renritor.android.data.DayTime;
import com.renritor.android.fragment.SetTimePeriodDialog.OnTimePeriodSetLinstener;

class NotificationTimePeriodListener implements OnTimePeriodSetLinstener {
    final NotificationSettingsActivity activity;

    NotificationTimePeriodListener(NotificationSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimePeriodSet(DayTime start, DayTime end) {
        activity.quietStart = start;
        activity.quietEnd = end;
        // Runs after both fields are assigned, so the hint shows the new period.
        activity.initHintView();
        NotificationHelper helper = NotificationHelper.get();
        helper.setQuiedStart(activity.quietStart.getHour(), activity.quietStart.getMinute());
        helper.setQuiedEnd(activity.quietEnd.getHour(), activity.quietEnd.getMinute());
    }
}
