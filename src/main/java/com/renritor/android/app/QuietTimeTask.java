/*
 * Timer job that, when push is enabled and quiet hours are switched on in NotificationHelper,
 * turns the stored quiet start and end into epoch milliseconds for today. Both times share one
 * Calendar set to the current date in the default time zone.
 */
package com.renritor.android.app;

import android.os.Handler;
import android.os.Looper;

import com.renritor.android.data.DayTime;

import java.util.Calendar;
import java.util.TimerTask;

class QuietTimeTask extends TimerTask {
	
	final NotificationService service;
	/**
	 * A handler on the main looper, created when the task is built.
	 */
	Looper mainLooper = Looper.getMainLooper();
	private Handler mainHandler = new Handler(mainLooper);

	QuietTimeTask(NotificationService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// Push settings are read on every run, so a change takes effect at the next timer tick.
		boolean enablePush = SettingsManager.getEnablePush(service);
		if (enablePush) {
			long time = System.currentTimeMillis();
			NotificationHelper helper = NotificationHelper.get();
			if (helper.getQuietEnabled()) {
				
				DayTime quietStart = helper.getQuietStart();
				DayTime quietEnd = helper.getQuietEnd();
				// Seconds and milliseconds are zeroed so only the configured hour and minute
				// differ from midnight.
				Calendar today = Calendar.getInstance();
				today.set(Calendar.SECOND, 0);
				today.set(Calendar.MILLISECOND, 0);
				today.set(Calendar.HOUR_OF_DAY, quietStart.getHour());
				today.set(Calendar.MINUTE, quietStart.getMinute());
				long quietStartTime = today.getTimeInMillis();
				// The same Calendar is reused, so the end stays on today's date: a 22:00 to 07:00
				// quiet period gives an end time earlier than the start.
				today.set(Calendar.HOUR_OF_DAY, quietEnd.getHour());
				today.set(Calendar.MINUTE, quietEnd.getMinute());
				long quietEndTime = today.getTimeInMillis();
			}
		}
	}
}
