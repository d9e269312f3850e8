/*
 * Broadcast receiver that posts a notification for one goods item carried in the intent, and opens
 * that item's detail screen when tapped. Sound and vibration follow the settings, and the text
 * puts a start-of-sale marker in front of the goods name.
 */
package com.renritor.android.app;

import com.renritor.android.R;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;

import com.renritor.android.activity.GoodsDetailActivity1;
import com.renritor.android.data.Goods;

public class AnnounceOnceNotifyReceiver extends BroadcastReceiver{
	private String tagKey = "tag_key";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Expects a Goods parcelable under "goods"; the same object is put into the detail
		// activity's intent.
		Goods goods = intent.getParcelableExtra("goods");
		showAnnounceOnceNotification(context, goods);
	}

	private void showAnnounceOnceNotification(Context context, Goods goods) {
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
		Intent intent = new Intent(context, GoodsDetailActivity1.class);
		intent.putExtra("goods", (Parcelable) goods);
		QLog.LOGD("announce:" + goods.activity_name);
		// The application's notification number is the request code; with FLAG_UPDATE_CURRENT, a
		// pending intent with an equal code would have its goods extra overwritten.
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				QApplication.getApp().getNotificationNumber(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.when = System.currentTimeMillis();
		notification.tickerText = goods.activity_name;
		// The goods id, narrowed to int, is the notification id, so repeated broadcasts for the
		// same goods replace one notification while different goods stack.
		int newNotificationNum = (int) (goods.id);
		
		Notification n = new NotificationCompat.Builder(context)
				.setContentIntent(contentIntent)
				.setDefaults(defaults)
				.setSmallIcon(R.drawable.ic_launcher)
				.setTicker(context.getString(R.string.app_name))
				.setWhen(System.currentTimeMillis()).setAutoCancel(true)// 点击后消失
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText("【开抢】" + goods.name).build();
		notificationManager.notify(newNotificationNum, n);
	}
}
