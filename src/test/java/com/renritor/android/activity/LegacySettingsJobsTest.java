/*
 * Drives the settings tab of MainActivity, NotificationSettingsActivity and
 * NotificationTypeSettingsActivity. Each test checks both the views and the values kept by
 * SettingsManager, Account and NotificationHelper. settingsTab selects TAB_SETTINGS and idles the
 * main looper before reading SettingsFragment from realtabcontent, so callers get the settings
 * view. The tests cover the tab signed in and signed out, the activity each entry starts, and the
 * quiet-hours dialog. They also cover the push, sound and vibrate switches, with the
 * NotificationService stop and start that push causes.
 */
package com.renritor.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TabHost;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.app.NotificationHelper;
import com.renritor.android.app.NotificationService;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Account;
import com.renritor.android.fragment.SetTimePeriodDialog;
import com.renritor.android.fragment.SettingsFragment;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The legacy settings tab (SettingsFragment in MainActivity), quiet hours and notification types; nothing in the app opens them, so they are started directly. */
public class LegacySettingsJobsTest extends BackendTestCase {

	/**
	 * Cast to QApplication and used for intents, SettingsManager reads and shadowOf.
	 */
	private final QApplication app = (QApplication) RuntimeEnvironment.getApplication();

	private static View settingsTab(MainActivity main) {
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(MainActivity.TAB_SETTINGS);
		// Idling lets the tab change finish before findFragmentById reads realtabcontent.
		ShadowLooper.idleMainLooper();
		return ((SettingsFragment) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent)).getView();
	}

	@Test
	public void legacySettingsShowUserUpdateStateAndLogOut() {
		// The signed-in user's user_name must show in userName, with userLoginHint gone.
		Map<String, Object> u = newUser("password", "abc123");
		signIn(u);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View tab = settingsTab(main);
		assertEquals(u.get("user_name"), text(tab, R.id.userName));
		assertEquals(View.GONE, tab.findViewById(R.id.userLoginHint).getVisibility());
		assertEquals("已是最新版本", text(tab, R.id.statusPromp));
		// Logging out hides userLogout once it completes, and Account then reports no login.
		tab.findViewById(R.id.userLogout).performClick();
		assertTrue(waitUntil(() -> tab.findViewById(R.id.userLogout).getVisibility() == View.GONE));
		assertFalse(Account.get().isLogined());
	}

	@Test
	public void legacySettingsEntriesOpenTheirScreens() {
		// Signed out, so the tab shows userLoginHint.
		signOut();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View tab = settingsTab(main);
		assertEquals(View.VISIBLE, tab.findViewById(R.id.userLoginHint).getVisibility());
		// Clearing the started activities first means each FirstRunLoginTest.next call is compared
		// with what the click just before it started.
		shadowOf(main).clearNextStartedActivities();
		tab.findViewById(R.id.messageType).performClick();
		assertEquals(NotificationTypeSettingsActivity.class.getName(), FirstRunLoginTest.next(main));
		tab.findViewById(R.id.messageTime).performClick();
		assertEquals(NotificationSettingsActivity.class.getName(), FirstRunLoginTest.next(main));
		tab.findViewById(R.id.myOrder).performClick();
		assertEquals(MyOrderActivity.class.getName(), FirstRunLoginTest.next(main));
		tab.findViewById(R.id.myTry).performClick();
		assertEquals(MyTryActivity.class.getName(), FirstRunLoginTest.next(main));
		// The feedback badge shows until feedback is opened and is gone after the click.
		assertEquals(View.VISIBLE, tab.findViewById(R.id.feedbackBadge).getVisibility());
		tab.findViewById(R.id.feedback).performClick();
		assertEquals(FeedbackActivity.class.getName(), FirstRunLoginTest.next(main));
		assertEquals(View.GONE, tab.findViewById(R.id.feedbackBadge).getVisibility());
		// feedbackLayout starts no screen of the app, only an ACTION_VIEW intent on a download
		// address.
		tab.findViewById(R.id.feedbackLayout).performClick();
		Intent apk = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, apk.getAction());
		assertEquals("http://api.partner.example/apkdlexchange/baidutuanapk/", apk.getDataString());
		// After the click and an idle of the main looper, Account still reports no login in this
		// test.
		tab.findViewById(R.id.userQQLogin).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(Account.get().isLogined());
		// checkImage toggles to checked. clearCache is confirmed only by its toast text, waited
		// for because it may come later.
		tab.findViewById(R.id.checkImage).performClick();
		assertTrue(checked(tab, R.id.checkImage));
		tab.findViewById(R.id.clearCache).performClick();
		assertTrue(waitUntil(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void quietHoursAreSwitchedAndSet() {
		NotificationHelper helper = NotificationHelper.get();
		helper.getQuietStart();
		helper.getQuietEnd();
		// Quiet hours are set to 23:00 through 7:00 before the screen opens. The label shows the
		// hour without a leading zero, as in 7:00.
		helper.setQuiedStart(23, 0);
		helper.setQuiedEnd(7, 0);
		NotificationSettingsActivity s = Robolectric.buildActivity(NotificationSettingsActivity.class, new Intent(app, NotificationSettingsActivity.class)).setup().get();
		View root = s.getWindow().getDecorView();
		assertEquals("23:00~7:00", text(root, R.id.quiet_time));
		assertFalse(checked(root, R.id.quiet_toggle));
		// One click switches the toggle on and stores true under QuietTimeEnabled.
		s.findViewById(R.id.quiet_toggle).performClick();
		assertTrue(checked(root, R.id.quiet_toggle));
		assertTrue(SettingsManager.getBoolean(app, "QuietTimeEnabled"));
		// The click shows SetTimePeriodDialog; idling attaches it so its view can be found by
		// SetTimePeriodDialog.TAG.
		s.findViewById(R.id.quiet_time).performClick();
		ShadowLooper.idleMainLooper();
		// The four pickers are set to start 22:30 and end 6:15, then confirm applies them.
		View picker = ((DialogFragment) s.getSupportFragmentManager().findFragmentByTag(SetTimePeriodDialog.TAG)).getView();
		((NumberPicker) picker.findViewById(R.id.time_picker_start_hour)).setValue(22);
		((NumberPicker) picker.findViewById(R.id.time_picker_start_minute)).setValue(30);
		((NumberPicker) picker.findViewById(R.id.time_picker_end_hour)).setValue(6);
		((NumberPicker) picker.findViewById(R.id.time_picker_end_minute)).setValue(15);
		picker.findViewById(R.id.confirm).performClick();
		// The label becomes 22:30~6:15. The getData values of the start and end are what
		// SettingsManager holds under QuietTimeStartAt and QuietTimeStartEnd.
		assertEquals("22:30~6:15", text(root, R.id.quiet_time));
		assertEquals(helper.getQuietStart().getData(), SettingsManager.getInt(app, "QuietTimeStartAt"));
		assertEquals("6:15", helper.getQuietEnd().getSimpleTime());
		assertEquals(helper.getQuietEnd().getData(), SettingsManager.getInt(app, "QuietTimeStartEnd"));
	}

	@Test
	public void notificationTypesSwitchPushSoundAndVibrate() {
		NotificationTypeSettingsActivity s = Robolectric.buildActivity(NotificationTypeSettingsActivity.class, new Intent(app, NotificationTypeSettingsActivity.class)).setup().get();
		View root = s.getWindow().getDecorView();
		// Push starts on. The first click stops NotificationService and stores push as off.
		assertTrue(checked(root, R.id.notification_push));
		s.findViewById(R.id.notification_push).performClick();
		assertEquals(NotificationService.class.getName(), shadowOf(s).getNextStoppedService().getComponent().getClassName());
		assertFalse(SettingsManager.getEnablePush(app));
		// Sound and vibrate are each switched off by one click.
		s.findViewById(R.id.notification_sound).performClick();
		s.findViewById(R.id.notification_vibrate).performClick();
		assertFalse(SettingsManager.getEnableSound(app));
		assertFalse(SettingsManager.getEnableVibrate(app));
		// Started services are cleared so the next started service read is the one the second push
		// click starts.
		shadowOf(app).clearStartedServices();
		s.findViewById(R.id.notification_push).performClick();
		assertEquals(NotificationService.class.getName(), shadowOf(s).getNextStartedService().getComponent().getClassName());
		assertTrue(SettingsManager.getEnablePush(app));
	}
}
