/*
 * Timer task that, on each run, hands the stored service to Statistics.get().Send.
 */
package com.renritor.android.app;

import java.util.TimerTask;

class StatisticsSendTask extends TimerTask {

	final StatisticsService service;

	StatisticsSendTask(StatisticsService service) {
		this.service = service;
	}

	@Override
	public void run() {
		Statistics.get().Send(service);
	}
}
