/*
 * Broadcast receiver that shows a red-packet campaign notification, taking its text and id from
 * the intent. It does so only while the stored red-packet announcement state is on. Tapping the
 * notification opens the main activity with no extras.
 */
package com.renritor.android.app;

import com.renritor.android.R;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.renritor.android.activity.NewMainActivity;
import com.renritor.android.data.AnnouncesHelper;

public class AnnounceRedPaperActivityNotifyReceiver extends BroadcastReceiver{
	private String tagKey = "tag_key";

	@Override
	public void onReceive(Context context, Intent intent) {
		String content = intent.getStringExtra("content");
		// Without an "id" extra the id falls back to 9999, so all such broadcasts share one
		// notification slot and replace each other.
		int id = intent.getIntExtra("id", 9999);
			QLog.LOGD("announces 收到通知了");
		// The state is read on every broadcast, so switching it off suppresses any later
		// broadcasts.
		boolean giftState = AnnouncesHelper.get().getRedPaperAnnocuncesState();
		if (giftState) {
			showRedPaperNotification(context, content, id);
		}

	}

	private void showRedPaperNotification(Context context, String content, int id) {
		// 其它设置
		int defaults = Notification.DEFAULT_LIGHTS;
		if (SettingsManager.getEnableSound(context)) {
			defaults |= Notification.DEFAULT_SOUND;
		}
		if (SettingsManager.getEnableVibrate(context)) {
			defaults |= Notification.DEFAULT_VIBRATE;
		}

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.defaults = defaults;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(context, NewMainActivity.class);
		QLog.LOGD("announce:" + content);
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				QApplication.getApp().getNotificationNumber(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.when = System.currentTimeMillis();
		notification.tickerText = content;
			Notification n = new NotificationCompat.Builder(context)
					.setContentIntent(contentIntent)
					.setDefaults(defaults)
					.setSmallIcon(R.drawable.ic_launcher)
					.setTicker(context.getString(R.string.app_name))
					.setWhen(System.currentTimeMillis()).setAutoCancel(true)// 点击后消失
					.setContentTitle(context.getString(R.string.app_name))
					.setContentText(content).build();
			// Posting under the caller's id means a later broadcast with the same id replaces this
			// notification.
			notificationManager.notify(id, n);
	}
}
