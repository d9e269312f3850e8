/*
 * Decides, on each broadcast it receives, whether to post a sign reminder notification. Nothing
 * happens when notifications are disabled in settings. A logged-out user is always notified. For a
 * logged-in user, a set sign flag is cleared instead of notifying. The notification opens
 * NewMainActivity with the "main_tab" extra set to 3.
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
import com.renritor.android.data.Account;

public class RemindSignNotifyReceiver extends BroadcastReceiver {

    /**
     * Set on every onReceive and read by setSignNotifyBrocad, so that method relies on onReceive
     * having run first.
     */
    public Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        setSignNotifyBrocad();
    }

    public void setSignNotifyBrocad() {
        boolean receivePush = SettingsManager.getEnableNotify(context);
        if (receivePush) {
            if (Account.get().isLogined()) {
                // A true flag suppresses only this one reminder: it is reset to false, so the next
                // broadcast notifies unless something sets it again.
                if (SettingsManager.getWhetherSign(context)) {
                    SettingsManager.setWhetherSign(context, false);
                } else {
                    showNotification(context);
                }
            } else {
                showNotification(context);
            }
        }
    }

    private void showNotification(Context context) {
        // Lights are always on; sound and vibration are OR'd in from settings, so enabling both
        // gives DEFAULT_LIGHTS | DEFAULT_SOUND | DEFAULT_VIBRATE.
        int defaults = Notification.DEFAULT_LIGHTS;
        if (SettingsManager.getEnableSound(context)) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (SettingsManager.getEnableVibrate(context)) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        NotificationManager mNotificationMgr = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification mNotification = new Notification();
        mNotification.icon = R.drawable.icon_logo;
        mNotification.defaults = defaults;
        mNotification.flags = Notification.FLAG_AUTO_CANCEL;
        Intent intent = new Intent(context, NewMainActivity.class);
        intent.putExtra("main_tab", 3);
        // Used as both the PendingIntent request code and the notification id, so each new
        // reminder replaces the previous one.
        int requestCode = 3;
        PendingIntent pendingIntent = PendingIntent
                .getActivity(context, requestCode,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mNotification.when = System.currentTimeMillis();
        mNotification.tickerText = "今天你还没有签到哦";
        android.support.v4.app.NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context)
                .setContentIntent(pendingIntent)
                .setDefaults(defaults)
                .setSmallIcon(R.drawable.icon_logo)
                .setTicker(context.getString(R.string.app_name))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText("今天你还没有签到哦");
        // The notification built here, with its tap intent and auto-cancel, is the one posted.
        Notification notification = builder.build();
        mNotificationMgr.notify(requestCode, notification);
    }

}
