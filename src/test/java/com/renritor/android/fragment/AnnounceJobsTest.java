/*
 * These tests cover the forecast-session screen: its two sessions, each session's daily reminder
 * alarm, back navigation when opened from a reminder, a configuration change, and opening a
 * session's goods. open() starts AnnounceHomeActivity from a host activity, follows the started
 * intent, and waits until the fragment's adapter holds two sessions and the prediction list has
 * been requested. row() then builds a row view straight from that adapter, so tests can click its
 * parts without scrolling.
 */
package com.renritor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.activity.AnnounceGoodsListActivity;
import com.renritor.android.activity.AnnounceHomeActivity;
import com.renritor.android.app.AnnounceNotifyReceiver;
import com.renritor.android.data.AnnouncesHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

/** Forecast sessions with their reminders, the goods of one session. */
public class AnnounceJobsTest extends BackendTestCase {

	private static AnnounceHomeFragment open() throws Exception {
		android.app.Activity from = host();
		AnnounceHomeActivity.startActivity(from);
		AnnounceHomeActivity screen = follow(from);
		AnnounceHomeFragment f = (AnnounceHomeFragment) screen.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		// The list is expected to hold exactly two sessions, the two positions the row tests index
		// into.
		assertTrue(waitUntil(() -> f.adapter.getCount() == 2 && served("Basis/getPredictionList").size() > 0));
		return f;
	}

	private static View row(AnnounceHomeFragment f, int position) {
		ListView list = f.listView.getRefreshableView();
		// A null convertView makes the adapter build a fresh row on each call, so a row taken
		// after a click shows the updated state.
		return f.adapter.getView(position, null, list);
	}

	private static ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void sessionsListInTimeOrderWithTheirShops() throws Exception {
		AnnounceHomeFragment f = open();
		// Each row starts with an HH:MM time taken from the data, so that prefix is stripped
		// before the rest of the text is compared.
		assertEquals("早场预告\n1\n", texts(row(f, 0)).replaceFirst("^\\d\\d:\\d\\d\n", ""));
		assertEquals("晚场预告\n1\n天猫天猫晚八点\n1\n", texts(row(f, 1)).replaceFirst("^\\d\\d:\\d\\d\n", ""));
	}

	@Test
	public void remindMeSetsADailyAlarmAndCancelsIt() throws Exception {
		AnnounceHomeFragment f = open();
		// The first click on the evening session's time view turns its reminder on, and the second
		// click below turns it off again.
		row(f, 1).findViewById(R.id.time).performClick();
		assertEquals("已设置20点开抢提醒", toast());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		// The alarm repeats daily, and its PendingIntent targets the reminder receiver with the
		// session hour, 20, as ann_hour.
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(AnnounceNotifyReceiver.class.getName(), fired.getComponent().getClassName());
		assertEquals(20, fired.getIntExtra("ann_hour", -1));
		// The on state is also written to default preferences as 20=1 inside
		// NOTIFY_ANNCOUNCE_FLAGS.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app()).getString("NOTIFY_ANNCOUNCE_FLAGS", "").contains("20=1"));
		row(f, 1).findViewById(R.id.time).performClick();
		assertEquals("已取消20点开抢提醒", toast());
		assertEquals(null, alarms().getNextScheduledAlarm());
		// After the cancel, no alarm remains and the helper's session for hour 20 carries notify
		// -1.
		assertEquals(-1, AnnouncesHelper.get().getAnnounceByHour(20).notify);
	}

	@Test
	public void openedFromTheReminderBackLeadsToTheMainScreen() {
		// With tag_key 1 the back press is expected to start the main screen and finish this one.
		AnnounceHomeActivity screen = org.robolectric.Robolectric.buildActivity(AnnounceHomeActivity.class,
				new Intent(app(), AnnounceHomeActivity.class).putExtra("tag_key", 1)).setup().get();
		screen.onBackPressed();
		assertEquals(com.renritor.android.activity.NewMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void turningTheScreenKeepsOneSessionList() {
		org.robolectric.android.controller.ActivityController<AnnounceHomeActivity> screen = org.robolectric.Robolectric.buildActivity(AnnounceHomeActivity.class,
				new Intent(app(), AnnounceHomeActivity.class)).setup();
		// recreate() rebuilds the activity as a rotation would, and exactly one fragment may sit
		// in content_frame afterwards.
		screen.recreate();
		assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f != null && f.getId() == R.id.content_frame).count());
	}

	@Test
	public void tappingASessionListsItsGoods() throws Exception {
		// The new goods takes the start time of goods 8 so it lands in the same session, and the
		// list opened from row 0 should then hold two goods.
		goods("goods_name", "早场新品", "start_time", find("goods", "goods_id", "8").get("start_time"));
		AnnounceHomeFragment f = open();
		row(f, 0).findViewById(R.id.container).performClick();
		AnnounceGoodsListActivity screen = follow(f.getActivity());
		BaseGoodsListFragment list = (BaseGoodsListFragment) screen.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertTrue(waitUntil(() -> list.mGoods.size() == 2));
		assertTrue(texts(screen.getWindow().getDecorView()).contains("场抢购"));
		String names = rows(list.mList.getRefreshableView());
		assertTrue(names, names.contains("早场新品") && names.contains("平板电脑") && !names.contains("羊毛大衣"));
	}
}
