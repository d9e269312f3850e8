/*
 * While the service exists, a Timer runs StatisticsSendTask every 10 seconds, starting 10 seconds
 * after creation, and onDestroy cancels the Timer.
 */
package com.renritor.android.app;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

public class StatisticsService extends Service{
	private Timer timer;
	private TimerTask timerTask;
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can be started but not bound.
		return null;
	}

	@Override
	public void onCreate() {
		timer=new Timer();
		timerTask=new StatisticsSendTask(this);
		timer.schedule(timerTask,10*1000,10*1000);
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
}
