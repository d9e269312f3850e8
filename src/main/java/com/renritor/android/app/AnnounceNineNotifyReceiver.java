/*
 * Broadcast receiver that posts a notification when a stored red-packet announcement flag is on;
 * tapping it opens the main activity with main_tab set to 1. Sound and vibration follow the user's
 * settings, and lights are always requested.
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

public class AnnounceNineNotifyReceiver extends BroadcastReceiver {
	
	public Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Kept in a field because setSignNotifyBrocad reads the context from here instead of
		// taking a parameter.
		this.context = context;
		setSignNotifyBrocad();
	}
	
	public void setSignNotifyBrocad(){
		  boolean giftState = AnnouncesHelper.get().getRedPaperAnnocuncesState_nine();
		  if(giftState){
			  showNineRedPaperNotification(context);
		  }
	}
	
	private void showNineRedPaperNotification(Context context){
		//其它设置
		int defaults = Notification.DEFAULT_LIGHTS;
		if (SettingsManager.getEnableSound(context)) {
			defaults |= Notification.DEFAULT_SOUND;
		}
		if (SettingsManager.getEnableVibrate(context)) {
			defaults |= Notification.DEFAULT_VIBRATE;
		}

		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon =  R.drawable.ic_launcher;
		notification.defaults = defaults;
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(context, NewMainActivity.class);
		intent.putExtra("main_tab", 1);
		// The request code is fixed at 3, so with FLAG_UPDATE_CURRENT each notification of this
		// kind reuses and updates the same pending intent.
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				3, intent,  PendingIntent.FLAG_UPDATE_CURRENT);
		notification.when = System.currentTimeMillis();
		
		notification.tickerText ="又有新的红包活动上线了！";
		// The notification id comes from the application, and the body is a fixed red-packet line;
		// setAutoCancel removes the notification once it is tapped.
		notificationManager.notify(QApplication.getApp().getNotificationNumber(), new NotificationCompat.Builder(context)
				.setContentIntent(contentIntent)
				.setDefaults(defaults)
				.setSmallIcon(R.drawable.ic_launcher)
				.setTicker(context.getString(R.string.app_name))
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)//点击后消失
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText("又有新的红包活动上线了！")
				.build());
	}
}
