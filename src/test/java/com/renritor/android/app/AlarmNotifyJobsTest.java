/*
 * Tests for the app's scheduled reminders. Each test has the app set an alarm, through
 * AnnouncesHelper, a settings screen or a web page's script bridge. It then fires the alarm for
 * one receiver and checks the single notification posted: its text, its sound flag and the screen
 * its tap opens. fire returns the ScheduledAlarm, so trigger times can be checked against the
 * expected offset. Tests that switch a red envelope reminder off turn it back on at the end, so
 * later tests find it on.
 */
package com.renritor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;
import android.widget.CheckBox;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.activity.AlarmActivity;
import com.renritor.android.activity.AnnounceHomeActivity;
import com.renritor.android.activity.GoodsDetailActivity1;
import com.renritor.android.activity.NewMainActivity;
import com.renritor.android.activity.WeixinWapActivity;
import com.renritor.android.data.Announce;
import com.renritor.android.data.AnnouncesHelper;
import com.renritor.android.data.Goods;
import com.renritor.android.fragment.UnlockPromptDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

/** N2-N7: the alarms the app sets fire their receivers, which post the reminder; a tap opens its screen. */
public class AlarmNotifyJobsTest extends BackendTestCase {

	/**
	 * Asserts that exactly one notification was posted and returns it.
	 */
	private static Notification only() {
		assertEquals(1, notifications().size());
		return notifications().get(0);
	}

	private static Announce session(int hour) {
		// Refreshes announcements from the backend and waits until the session for the given hour
		// is known.
		AnnouncesHelper.get().updateData(app());
		assertTrue(waitUntil(() -> AnnouncesHelper.get().getAnnounceByHour(hour) != null));
		return AnnouncesHelper.get().getAnnounceByHour(hour);
	}

	// N2 AnnounceNotifyReceiver

	@Test
	public void sessionReminderAnnouncesTheSessionAndOpensTheForecasts() throws Exception {
		// The reminder for the hour-20 session must read as the evening forecast, open
		// AnnounceHomeActivity with tag_key 1 and carry the default sound.
		AnnouncesHelper.get().setNotify(session(20), 1);
		fire(AnnounceNotifyReceiver.class);
		Notification n = only();
		assertEquals("【开抢】晚场预告", text(n));
		assertEquals(AnnounceHomeActivity.class.getName(), tapped(n).getComponent().getClassName());
		assertEquals(1, tapped(n).getIntExtra("tag_key", 0));
		assertTrue((n.defaults & Notification.DEFAULT_SOUND) != 0);
	}

	@Test
	public void sessionReminderIsSilentWhenPushIsOffOrTheSessionIsGone() throws Exception {
		AnnouncesHelper.get().setNotify(session(10), 1);
		// With push off, firing the reminder posts nothing.
		SettingsManager.setEnablePush(app(), false);
		fire(AnnounceNotifyReceiver.class);
		assertTrue(notifications().isEmpty());
		SettingsManager.setEnablePush(app(), true);
		// Called directly because no alarm exists for hour 3. With push back on, an hour that has
		// no session must still post nothing.
		new AnnounceNotifyReceiver().onReceive(app(), new Intent().putExtra("ann_hour", 3));
		assertTrue(notifications().isEmpty());
	}

	// N3 AnnounceOnceNotifyReceiver

	@Test
	public void goodsReminderSevenMinutesBeforeOpensTheGoods() throws Exception {
		Map<String, Object> row = backend.table("goods").get(0);
		Goods goods = Goods.fromJson(new JSONObject(row));
		// The goods is marked not yet notified before its single reminder is set.
		goods.notify = 0;
		AnnouncesHelper.get().setOnceNotifyByGoods(goods, false);
		ScheduledAlarm alarm = fire(AnnounceOnceNotifyReceiver.class);
		// The trigger time is start_time minus 7 × 60 × 1000 = 420000 ms, seven minutes before the
		// start.
		assertEquals(goods.start_time - 7 * 60 * 1000, alarm.triggerAtTime);
		Notification n = only();
		assertEquals("【开抢】" + row.get("goods_name"), text(n));
		assertEquals(GoodsDetailActivity1.class.getName(), tapped(n).getComponent().getClassName());
		assertEquals(goods.id, ((Goods) tapped(n).getParcelableExtra("goods")).id);
	}

	// N4 RemindSignNotifyReceiver

	@Test
	public void checkInReminderAskedUntilSignedAndOpensTheScoreTab() throws Exception {
		login();
		SettingsManager.setEnableNotify(app(), true);
		// With sound off the notification must lack DEFAULT_SOUND. Its tap opens NewMainActivity
		// on main_tab 3.
		SettingsManager.setEnableSound(app(), false);
		AnnouncesHelper.get().setSignNotifyBrocad();
		fire(RemindSignNotifyReceiver.class);
		Notification n = only();
		assertEquals("今天你还没有签到哦", text(n));
		assertEquals(NewMainActivity.class.getName(), tapped(n).getComponent().getClassName());
		assertEquals(3, tapped(n).getIntExtra("main_tab", 0));
		assertEquals(0, n.defaults & Notification.DEFAULT_SOUND);
	}

	@Test
	public void checkInReminderSkippedWhenSignedTodayAndResetForTomorrow() throws Exception {
		login();
		SettingsManager.setEnableNotify(app(), true);
		// When already signed today the receiver posts nothing and clears the signed flag, so
		// tomorrow's reminder is asked again.
		SettingsManager.setWhetherSign(app(), true);
		AnnouncesHelper.get().setSignNotifyBrocad();
		fire(RemindSignNotifyReceiver.class);
		assertTrue(notifications().isEmpty());
		assertFalse(SettingsManager.getWhetherSign(app()));
	}

	@Test
	public void checkInReminderNotShownWithNotificationsOff() throws Exception {
		login();
		// With notifications off the check-in reminder must post nothing even when logged in.
		SettingsManager.setEnableNotify(app(), false);
		AnnouncesHelper.get().setSignNotifyBrocad();
		fire(RemindSignNotifyReceiver.class);
		assertTrue(notifications().isEmpty());
	}

	// N5 AnnounceNineNotifyReceiver

	@Test
	public void eveningRedEnvelopeNoticeOpensTheRedEnvelopeTab() throws Exception {
		AnnouncesHelper.get().setRedPaperAnnouncesState_nine(app(), true);
		AnnouncesHelper.get().setNineNotifyBrocad();
		ScheduledAlarm alarm = fire(AnnounceNineNotifyReceiver.class);
		// The evening alarm must fall at hour 18 in local time.
		java.util.Calendar at = java.util.Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(18, at.get(java.util.Calendar.HOUR_OF_DAY));
		Notification n = only();
		assertEquals("又有新的红包活动上线了！", text(n));
		assertEquals(1, tapped(n).getIntExtra("main_tab", 0));
	}

	@Test
	public void eveningNoticeSwitchedOffInRedEnvelopeReminders() throws Exception {
		AnnouncesHelper.get().setRedPaperAnnouncesState_nine(app(), true);
		AlarmActivity settings = Robolectric.buildActivity(AlarmActivity.class).setup().get();
		((CheckBox) settings.findViewById(R.id.alarm_red_paper_nine)).performClick();
		AnnouncesHelper.get().setNineNotifyBrocad();
		fire(AnnounceNineNotifyReceiver.class);
		assertTrue(notifications().isEmpty());
		AnnouncesHelper.get().setRedPaperAnnouncesState_nine(app(), true);
	}

	// N6 AnnounceRedPaperActivityNotifyReceiver

	private static void remindFromThePage(long start, String content) {
		WeixinWapActivity page = Robolectric.buildActivity(WeixinWapActivity.class, new Intent().putExtra(WeixinWapActivity.TITLE, "红包活动")
				.putExtra(WeixinWapActivity.URL, "http://www.shop.example/index.php/Mobile/Weitpl/redEnlpActivityList")).setup().get();
		// Fetches the object the page registers as qgzsAndroid and calls setAlarm on it the way
		// page script would, with start given in seconds.
		WebActivity.qgzsAndroidClass js = (WebActivity.qgzsAndroidClass) org.robolectric.Shadows.shadowOf(page.getWebView()).getJavascriptInterface("qgzsAndroid");
		js.setAlarm(String.valueOf(start), content);
		// Runs the main-looper work that setAlarm posts, so the alarm is scheduled before fire
		// looks for it.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void redEnvelopeActivityReminderThreeMinutesBeforeItsStart() throws Exception {
		AnnouncesHelper.get().setRedPaperAnnouncesState(app(), true);
		// The start is one hour ahead, in seconds.
		long start = System.currentTimeMillis() / 1000 + 3600;
		remindFromThePage(start, "双十一红包雨马上开始");
		ScheduledAlarm alarm = fire(AnnounceRedPaperActivityNotifyReceiver.class);
		// Seconds become milliseconds, minus three minutes: start × 1000 − 180000.
		assertEquals(start * 1000 - 3 * 60 * 1000, alarm.triggerAtTime);
		Notification n = only();
		assertEquals("双十一红包雨马上开始", text(n));
		assertEquals(NewMainActivity.class.getName(), tapped(n).getComponent().getClassName());
	}

	@Test
	public void redEnvelopeActivityReminderSwitchedOff() throws Exception {
		AnnouncesHelper.get().setRedPaperAnnouncesState(app(), false);
		remindFromThePage(System.currentTimeMillis() / 1000 + 3600, "关掉的提醒");
		fire(AnnounceRedPaperActivityNotifyReceiver.class);
		assertTrue(notifications().isEmpty());
		AnnouncesHelper.get().setRedPaperAnnouncesState(app(), true);
	}

	// N7 UnlockNewChannelNotifyReceiver

	@Test
	public void unlockPromptNoticesTheNewChannelNextMorning() throws Exception {
		// Building the dialog alone must schedule the new-channel alarm. It must fire in the
		// future, and its tap carries lock_tab 2.
		new UnlockPromptDialog(Robolectric.buildActivity(android.app.Activity.class).setup().get());
		ScheduledAlarm alarm = fire(UnlockNewChannelNotifyReceiver.class);
		assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
		Notification n = only();
		assertEquals("新频道正式上线啦，快来看看！", text(n));
		assertEquals(2, tapped(n).getIntExtra("lock_tab", 0));
	}
}
