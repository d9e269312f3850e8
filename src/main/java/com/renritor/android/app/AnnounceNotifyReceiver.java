/*
 * Broadcast receiver that turns a scheduled announcement broadcast into a notification. The intent
 * carries an hour, and the matching announcement is looked up. A notification with its title is
 * posted only when an announcement exists and push is enabled, and tapping it opens the
 * announcement home screen.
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
import android.util.Log;

import com.renritor.android.activity.AnnounceHomeActivity;
import com.renritor.android.data.Announce;
import com.renritor.android.data.AnnouncesHelper;

public class AnnounceNotifyReceiver extends BroadcastReceiver {
	private String tagKey = "tag_key";

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra yields -1, which is passed on to the lookup like any other hour.
		int hour = intent.getIntExtra("ann_hour", -1);
		Log.d("AnnounceNotify", "Receive Broadcast about notifycation," + hour);
		showAnnounceNotification(context, hour);
	}
	
	private void showAnnounceNotification(Context context, long hour) {
		
		// When no announcement matches the hour, nothing is posted.
		final Announce announce = AnnouncesHelper.get().getAnnounceByHour(hour);
		if(announce != null){
			// With push disabled in settings the notification is skipped entirely, before the
			// sound and vibration settings are even read.
			if (SettingsManager.getEnablePush(context)) {
				int defaults = Notification.DEFAULT_LIGHTS;
				if (SettingsManager.getEnableSound(context)) {
					defaults |= Notification.DEFAULT_SOUND;
				}
				if (SettingsManager.getEnableVibrate(context)) {
					defaults |= Notification.DEFAULT_VIBRATE;
				}

				NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification = new Notification();
				notification.icon = R.drawable.ic_launcher;
				notification.defaults = defaults;
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				Intent intent = new Intent(context, AnnounceHomeActivity.class);
				intent.putExtra(tagKey, 1);
				PendingIntent contentIntent = PendingIntent.getActivity(context,
						QApplication.getApp().getNotificationNumber(), intent,  PendingIntent.FLAG_UPDATE_CURRENT);
				Log.d("AnnounceNotify", "pendingIntent to MainActivity");
				notification.when = System.currentTimeMillis();
				
				notification.tickerText = announce.title;
				
				// The hour doubles as the notification id, narrowed from long to int, so a second
				// broadcast for the same hour replaces the earlier notification instead of adding
				// one.
				notificationManager.notify((int) hour, new NotificationCompat.Builder(context)
					.setContentIntent(contentIntent)
					.setDefaults(defaults)
					.setSmallIcon(R.drawable.ic_launcher)
					.setTicker(context.getString(R.string.app_name))
					.setWhen(System.currentTimeMillis())
					.setAutoCancel(true)//点击后消失
					.setContentTitle(context.getString(R.string.app_name))
					.setContentText("【开抢】" + announce.title)
					.build());
			}
		}
		
	}
}
