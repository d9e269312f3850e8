package com.renritor.android;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.renritor.android.app.QApplication;
import com.renritor.android.data.Account;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Area-N tests (notifications, push, alarms, services): helpers for alarms, posted notifications and the account. */
public abstract class AreaNTestCase extends BackendTestCase {

	/** Screens that earlier tests left open still listen on the JVM-wide local broadcast manager: start with a fresh one. */
	@Before
	public void freshLocalBroadcasts() throws Exception {
		Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	public static Context app() {
		return QApplication.getApp();
	}

	/** The alarm set for {@code receiver}, fired as AlarmManager does: its PendingIntent is sent and the broadcast delivered. */
	public static ScheduledAlarm fire(Class<?> receiver) throws Exception {
		ScheduledAlarm found = null;
		for (ScheduledAlarm a : shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
			if (receiver.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName()))
				found = a;
		assertNotNull("no alarm for " + receiver.getSimpleName(), found);
		found.operation.send();
		ShadowLooper.idleMainLooper();
		return found;
	}

	/** Lets the main looper and background threads run for half a second (for checks that nothing follows). */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 25; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	/** The last intent the app started {@code service} with (null when none). */
	public static Intent startedService(Class<?> service) {
		Intent found = null;
		for (Intent i; (i = shadowOf(QApplication.getApp()).getNextStartedService()) != null;)
			if (i.getComponent().getClassName().equals(service.getName()))
				found = i;
		return found;
	}

	public static List<Notification> notifications() {
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	public static String text(Notification n) {
		return String.valueOf(shadowOf(n).getContentText());
	}

	/** The screen a tap on the notification opens. */
	public static Intent tapped(Notification n) {
		return shadowOf(n.contentIntent).getSavedIntent();
	}

	public static void login() {
		if (Account.get().isLogined() && Account.get().getUid() == 1)
			return;
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile_number", "13800000001");
		params.put("password", "123456");
		Account.get().login_By_Mobile(app(), params, false);
		assertTrue(waitUntil(() -> Account.get().isLogined() && Account.get().getUid() == 1));
	}

	public static void logout() {
		if (Account.get().isLogined())
			Account.get().logout(app());
	}

	/** Requests the stand-in served to {@code key} ("Spider/Goods/updateGoodsInfo", "/pv.php", …). */
	public static List<Map<String, Object>> served(String key) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		synchronized (backend) {
			for (Map<String, Object> r : backend.requests)
				if (key.equals(r.get("key")))
					out.add(r);
		}
		return out;
	}

	@SuppressWarnings("unchecked")
	public static Map<String, String> params(Map<String, Object> request) {
		return (Map<String, String>) request.get("params");
	}
}
