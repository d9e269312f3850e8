/*
 * Handles any uncaught exception by reporting it to Umeng analytics, starting WelcomeActivity in a
 * new task and then ending the process.
 */
package com.renritor.android.app;

import android.content.Intent;

import com.renritor.android.activity.WelcomeActivity;
import com.umeng.analytics.MobclickAgent;

class CrashReportHandler implements Thread.UncaughtExceptionHandler {
	final QApplication application;

	CrashReportHandler(QApplication application) {
		this.application = application;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		MobclickAgent.reportError(QApplication.getApp(), e);
		Intent intent = new Intent(QApplication.getApp(),
				WelcomeActivity.class);
		// NEW_TASK is needed because the activity is started from the application context, not
		// from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		application.startActivity(intent);
		// The process exits right after the start request, so the app comes back fresh at the
		// welcome screen.
		System.exit(0);
	}

}
