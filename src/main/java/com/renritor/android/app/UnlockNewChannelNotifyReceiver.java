/*
 * Each broadcast it receives posts a notification that opens NewMainActivity with lock_tab set to
 * 2. Sound and vibration follow the user's settings, and lights are always on. The notification is
 * auto-cancelled when tapped.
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

public class UnlockNewChannelNotifyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		showNotification(context);
	}
	
	private void showNotification(Context context){
		// Sound and vibrate bits are OR-ed into the defaults; for example, sound on and vibrate
		// off gives DEFAULT_LIGHTS|DEFAULT_SOUND.
		int defaults=Notification.DEFAULT_LIGHTS;
		if(SettingsManager.getEnableSound(context)){
			defaults|=Notification.DEFAULT_SOUND;
		}
		if(SettingsManager.getEnableVibrate(context)){
			defaults|=Notification.DEFAULT_VIBRATE;
		}
		
		
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = R.drawable.notice_icon;
		notification.defaults = defaults;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent notification_intent = new Intent(context, NewMainActivity.class);
		notification_intent.putExtra("lock_tab", 2);
		// The same number serves as the PendingIntent request code and the notification id. A new
		// number gives a separate notification. A repeated number replaces the earlier one, and
		// FLAG_UPDATE_CURRENT refreshes its extras.
		int tmp=QApplication.getApp().getNotificationNumber();
		PendingIntent pintent = PendingIntent.getActivity(context, tmp, notification_intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.when = System.currentTimeMillis();
		notification.tickerText = "新频道正式上线啦，快来看看！";
		
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		nm.notify(tmp, mBuilder.setContentIntent(pintent)
		        .setDefaults(defaults)
		        .setSmallIcon(R.drawable.notice_icon)
		        .setTicker(context.getString(R.string.app_name))
		        .setWhen(System.currentTimeMillis())
		        .setAutoCancel(true)
		        .setContentTitle(context.getString(R.string.app_name))
		        .setContentText("新频道正式上线啦，快来看看！")
				.build());
	}

}
