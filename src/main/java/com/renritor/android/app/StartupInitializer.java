/*
 * All startup work runs in the constructor: it installs the push notification click handler, opens
 * statistics, then starts StatisticsService, so constructing the object is enough.
 */
package com.renritor.android.app;

import android.content.Intent;

import com.umeng.message.PushAgent;

/** 应用启动时要开始的工作：推送点击处理、启动统计、定时上报 PV */
class StartupInitializer {

	final QApplication application;

	StartupInitializer(QApplication application) {
		this.application = application;
		PushAgent.getInstance(application).setNotificationClickHandler(new PushNotificationClickHandler(application));
		Statistics.get().Open(application);
		application.startService(new Intent(application, StatisticsService.class));
	}
}
