/*
 * Drives WelcomeActivity under Robolectric and checks where it routes and what it leaves behind.
 * routeAfterSplash is the shared path: it builds the splash, confirms nothing starts before the
 * main looper advances one second, then returns the class the splash started. Each test sets
 * first-run flags or the stored version code in SettingsManager before calling it. With no flags
 * set the route is login, with only FirstOpenedlogin false it is customizing, and with both false
 * it is the main screen. The fresh-install test also checks the start-up requests, the stored
 * report reasons and the two daily alarms.
 */
package com.renritor.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.renritor.android.BackendTestCase;
import com.renritor.android.app.AnnounceNineNotifyReceiver;
import com.renritor.android.app.RemindSignNotifyReceiver;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Account;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/** The splash loads the start data, sets the daily reminders and after a second routes by the first-run preferences. */
public class WelcomeRoutingTest extends BackendTestCase {

	/**
	 * Robolectric's application context; SettingsManager values and the alarm service are read
	 * through it, so anything set here is what the splash sees.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	private String routeAfterSplash() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Nothing may start before the delay; without this check a splash that routed at once
		// would also pass.
		assertNull(shadowOf(welcome).peekNextStartedActivity());
		// Advancing the main looper by one second lets the delayed routing run.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// The splash must finish itself once it has routed.
		assertTrue(welcome.isFinishing());
		return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void freshInstallLoadsStartDataThenOpensLogin() {
		// Requests are counted from here, so servedSince ignores those sent by earlier tests or
		// setup.
		int from = requestCount();
		assertEquals(UserGeneralLoginActivity.class.getName(), routeAfterSplash());
		for (String key : new String[] { "GoodsAbout/getHotSearchKeywords", "WsApp/getReportInfo", "Subscribe/getFatherTagTop" }) {
			assertTrue(key, waitUntil(() -> !servedSince(from, key).isEmpty()));
		}
		// Goods/getDislike must be served at least twice after start-up, not just once.
		assertTrue(waitUntil(() -> servedSince(from, "Goods/getDislike").size() >= 2));
		assertEquals(Arrays.asList("虚假活动", "发红包不兑现", "其他", "取消"), Account.get().getReportResons());
		// A fresh install stores 88 as the last version code; the upgrade test starts from 73 and
		// expects the same 88.
		assertEquals(88, SettingsManager.getInt(app, "LAST_VERSION_CODE_KEY"));
		assertFalse(SettingsManager.getBoolean(app, "is_open_clock"));
		Set<String> daily = new HashSet<String>();
		// Only alarms repeating every INTERVAL_DAY are kept, each identified by the receiver class
		// in its PendingIntent, so the set must hold exactly the sign-in and nine-o'clock
		// receivers.
		for (ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
			if (alarm.getIntervalMs() == AlarmManager.INTERVAL_DAY)
				daily.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertEquals(new HashSet<String>(Arrays.asList(RemindSignNotifyReceiver.class.getName(), AnnounceNineNotifyReceiver.class.getName())), daily);
	}

	@Test
	public void afterLoginChoiceOpensCustomizing() {
		// Clearing only the login flag leaves the customizing step pending.
		SettingsManager.setBooleanValue(app, "FirstOpenedlogin", false);
		assertEquals(CustomizingActivity.class.getName(), routeAfterSplash());
	}

	@Test
	public void afterFirstRunOpensMain() {
		SettingsManager.setBooleanValue(app, "FirstOpenedlogin", false);
		SettingsManager.setBooleanValue(app, "FirstOpenedcustom", false);
		assertEquals(NewMainActivity.class.getName(), routeAfterSplash());
	}

	@Test
	public void upgradeFromOldVersionLocksDeviceAndLogsOut() {
		// A stored version code of 73 together with a signed-in account stands for an upgrade from
		// an older version.
		SettingsManager.setIntValue(app, "LAST_VERSION_CODE_KEY", 73);
		Account.get().setLoginState(true);
		routeAfterSplash();
		// The version code is rewritten later, so the test waits for 88 before it checks the lock
		// flag and the login state.
		assertTrue(waitUntil(() -> SettingsManager.getInt(app, "LAST_VERSION_CODE_KEY") == 88));
		assertTrue(SettingsManager.getBoolean(app, "is_open_clock"));
		assertFalse(Account.get().isLoginState());
	}
}
