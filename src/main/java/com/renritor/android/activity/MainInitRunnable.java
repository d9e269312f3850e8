/*
 * Runs the main screen's start-up work in order. It checks device info, updates announcements,
 * loads the account and checks server maintenance with false. It then gets the red paper and
 * record goods helpers, enables the push agent with debug mode off, and finally gets
 * ConfigWordHelper.
 */
package com.renritor.android.activity;

import com.renritor.android.app.QApplication;
import com.renritor.android.data.Account;
import com.renritor.android.data.AnnouncesHelper;
import com.renritor.android.data.ConfigWordHelper;
import com.renritor.android.data.RecordGoodsHelper;
import com.renritor.android.data.RedPaperHelper;
import com.umeng.message.PushAgent;

class MainInitRunnable implements Runnable {
	final NewMainActivity activity;
	MainInitRunnable(NewMainActivity usmainerCenter) {
		activity = usmainerCenter;
	}
	@Override
	public void run() {
		QApplication.getApp().checkDeviceInfo(activity);
		AnnouncesHelper.get().updateData(activity);
		Account.get().load(activity);
		QApplication.getApp().checkServerMaintance(activity,false);

		// The results are discarded; these calls are made only for whatever get does with the
		// context.
		RedPaperHelper.get(activity);
		RecordGoodsHelper.get(activity);
		PushAgent mPushAgent = PushAgent.getInstance(activity);
		mPushAgent.setDebugMode(false);
		mPushAgent.enable();
		ConfigWordHelper.get();

	}
}
