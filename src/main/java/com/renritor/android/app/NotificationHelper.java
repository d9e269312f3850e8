/*
 * Keeps one shared set of reminder times and quiet-hours settings. Each value is a DayTime stored
 * as an int through SettingsManager. Reminder slots run from 0 to TYPE_COUNT-1. getNotify loads a
 * slot on first use, uses a configured default when the stored value is 0, and caches the result.
 * setNotify updates the cached object and writes it back. Quiet start and end are cached the same
 * way, but their setters change the cached object directly, so the matching getter must run first.
 */
package com.renritor.android.app;

import com.renritor.android.R;
import android.content.Context;

import com.renritor.android.constants.Configure;
import com.renritor.android.data.DayTime;

public class NotificationHelper {
    /**
     * Created on the first get() call. The null check is done without locking.
     */
    private static NotificationHelper instance;

    public static final int TYPE_COUNT = 4;
    public static final int TYPE_NOTIFY_AFTER = 0;
    public static final int TYPE_NOTIFY_AT_1 = 1;
    public static final int TYPE_NOTIFY_AT_2 = 2;
    public static final int TYPE_NOTIFY_AT_3 = 3;

    /**
     * Cache indexed by the TYPE_* constants. A null entry means that slot has not been loaded or
     * set yet.
     */
    private DayTime[] notifyTimes = new DayTime[TYPE_COUNT];

    /**
     * Index i holds the settings key for slot i, in the same order as notifyTimes.
     */
    private static final String notifyKeys[] = { "NotifyAtX", "NotifyAfterX", "NotifyBeforeEndX",
                                                "NotifyBeforeStartX" };

    /**
     * String resource per slot. Slot 0 uses notify_at and slots 1-3 use notify_before. Each is
     * formatted with one time string in getNotifyText.
     */
    private static final int notifyTextIds[] = { R.string.notify_at, R.string.notify_before, R.string.notify_before, R.string.notify_before };

    private DayTime quietStart;
    private DayTime quietEnd;

    public static NotificationHelper get() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    private NotificationHelper() {
    }

    public DayTime getNotify(int which) {
        // An index outside 0..3 returns null instead of throwing.
        if (which < 0 || which >= TYPE_COUNT) {
            return null;
        }
        if (notifyTimes[which] == null) {
            int config = SettingsManager.getInt(QApplication.getApp(), notifyKeys[which]);
            // A stored 0 counts as unset and is replaced by that slot's default. Either way the
            // result is cached, so settings are read at most once per slot.
            if (config == 0) {
                notifyTimes[which] = defaultNotify(which);
            } else {
                notifyTimes[which] = new DayTime(config);
            }
        }
        return notifyTimes[which];
    }

    private DayTime defaultNotify(int which) {
        DayTime dayTime;
        // TYPE_NOTIFY_AFTER shares the offset default with the default branch.
        switch (which) {
        case TYPE_NOTIFY_AT_1:
            dayTime = new DayTime(Configure.DEFAULT_NOTIFY_AT_10.getData());
            break;
        case TYPE_NOTIFY_AT_2:
            dayTime = new DayTime(Configure.DEFAULT_NOTIFY_AT_13.getData());
            break;
        case TYPE_NOTIFY_AT_3:
            dayTime = new DayTime(Configure.DEFAULT_NOTIFY_AT_21.getData());
            break;
        case TYPE_NOTIFY_AFTER:
        default:
            dayTime = new DayTime(Configure.DEFAULT_NOTIFY_OFFSET.getData());
            break;
        }
        return dayTime;
    }

    public void setNotify(int which, int hour, int miniute) {
        if (which < 0 || which >= TYPE_COUNT) {
            return;
        }
        // When the slot is already cached, its object is updated in place. Any DayTime returned
        // earlier by getNotify therefore shows the new time, with seconds set to 0.
        if (notifyTimes[which] == null) {
            notifyTimes[which] = new DayTime(hour, miniute);
        } else {
            notifyTimes[which].setTime(hour, miniute, 0);
        }
        // Stores the packed int from getData, which getNotify later turns back into a DayTime with
        // new DayTime(int).
        SettingsManager.setIntValue(QApplication.getApp(), notifyKeys[which],
                notifyTimes[which].getData());
    }

    public String getNotifyText(Context context, int which) {
        if (which < 0 || which >= TYPE_COUNT) {
            return null;
        }
        DayTime dayTime = getNotify(which);
        String time = null;
        // Slot 0 is shown as a period, and the fixed-time slots are shown as a clock time.
        if (which == TYPE_NOTIFY_AFTER) {
            time = dayTime.getSimplePeriod();
        } else {
            time = dayTime.getSimpleTime();
        }
        // The resource string is used as a format string, with the time text as its only argument.
        return String.format(context.getString(notifyTextIds[which]), time);
    }

    /**
     * This flag is not cached and is read from settings on every call.
     */
    public boolean getQuietEnabled() {
        return SettingsManager.getBoolean(QApplication.getApp(), "QuietTimeEnabled");
    }

    public void setQuietEnabled(boolean enabled) {
        SettingsManager.setBooleanValue(QApplication.getApp(), "QuietTimeEnabled", enabled);
    }

    public DayTime getQuietStart() {
        if (quietStart == null) {
            // When nothing is stored, the default is 23:00, packed through getData so it can be
            // read back with new DayTime(int).
            quietStart = new DayTime(SettingsManager.getInt(QApplication.getApp(), "QuietTimeStartAt", new DayTime(23,0).getData()));
        }
        return quietStart;
    }

    /**
     * quietStart is not loaded here, so getQuietStart must have run before this call.
     */
    public void setQuiedStart(int hour, int minute) {
        quietStart.setTime(hour, minute, 0);
        SettingsManager.setIntValue(QApplication.getApp(), "QuietTimeStartAt", quietStart.getData());
    }
    
    public DayTime getQuietEnd() {
        if (quietEnd == null) {
            // When nothing is stored under this key, the default is 7:00.
            quietEnd = new DayTime(SettingsManager.getInt(QApplication.getApp(), "QuietTimeStartEnd", new DayTime(7, 0).getData()));
        }
        return quietEnd;
    }

    /**
     * Like setQuiedStart, this needs getQuietEnd to have run first. It writes the same key that
     * getQuietEnd reads.
     */
    public void setQuiedEnd(int hour, int minute) {
        quietEnd.setTime(hour, minute, 0);
        SettingsManager.setIntValue(QApplication.getApp(), "QuietTimeStartEnd", quietEnd.getData());
    }
}
