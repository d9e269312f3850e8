/*
 * Runs MySettingActivity, reached from the 我的 tab or built directly by open. The tests check that
 * its switches write SettingsManager and the default preferences, and that a freshly opened screen
 * reads them back. They also check that the two clear actions send local broadcasts, and that the
 * version check compares a system notice from the backend with the app. listen registers a local
 * receiver that records action names in arrival order, so a test can compare the whole sequence.
 * notice sets up the system notice before the screen opens, because opening the screen already
 * makes one notice request.
 */
package com.renritor.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.app.NotificationService;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.data.Goods;
import com.renritor.android.data.RecordGoodsHelper;
import com.renritor.android.network.UniversalImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The settings screen (MySettingActivity) and its upgrade check against the stand-in's system notice. */
public class MySettingJobsTest extends BackendTestCase {

	/**
	 * Cast to QApplication so shadowOf gives the application shadow that records started services
	 * and activities.
	 */
	private final QApplication app = (QApplication) org.robolectric.RuntimeEnvironment.getApplication();

	private MySettingActivity open() {
		return Robolectric.buildActivity(MySettingActivity.class, new Intent(app, MySettingActivity.class)).setup().get();
	}

	private List<String> listen(String... actions) {
		List<String> got = new ArrayList<String>();
		IntentFilter filter = new IntentFilter();
		for (String a : actions)
			filter.addAction(a);
		// The returned list fills later, one entry per matching local broadcast as it is
		// delivered.
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				got.add(intent.getAction());
			}
		}, filter);
		return got;
	}

	@Test
	public void settingsFromMeTabSwitchPushSoundAndVibrate() throws Exception {
		NewMainActivity main = meTab();
		main.findViewById(R.id.mysetting_entry).performClick();
		MySettingActivity s = follow(main);
		assertTrue(checked(s.getWindow().getDecorView(), R.id.cb_push_flag));
		// Clears services already started during setup, so the checks below see only what the push
		// switch does.
		shadowOf(app).clearStartedServices();
		// Push starts on; the first tap stops NotificationService, and the second starts it again.
		s.findViewById(R.id.cb_push_flag).performClick();
		assertEquals(NotificationService.class.getName(), shadowOf(s).getNextStoppedService().getComponent().getClassName());
		s.findViewById(R.id.cb_push_flag).performClick();
		assertEquals(NotificationService.class.getName(), shadowOf(s).getNextStartedService().getComponent().getClassName());
		s.findViewById(R.id.cb_sound_flag).performClick();
		s.findViewById(R.id.cb_vibrate_flag).performClick();
		assertTrue(SettingsManager.getEnablePush(app));
		assertFalse(SettingsManager.getEnableSound(app));
		assertFalse(SettingsManager.getEnableVibrate(app));
		// A fresh screen must show the saved values, so the switches are shown to persist and not
		// only change the view.
		View again = open().getWindow().getDecorView();
		assertTrue(checked(again, R.id.cb_push_flag));
		assertFalse(checked(again, R.id.cb_sound_flag));
		assertFalse(checked(again, R.id.cb_vibrate_flag));
	}

	@Test
	public void clearBrowseHistoryAndCache() {
		Goods g = new Goods();
		// A history entry and a LastAutoDownload time give both clear actions something to reset.
		g.id = 4242;
		RecordGoodsHelper.get(app).addRecordGoods(g);
		SettingsManager.setLongValue(app, "LastAutoDownload", 1234L);
		// Listening starts before the screen opens, so a broadcast sent during setup would also be
		// recorded; the expected list holds exactly the two clear actions, in order.
		List<String> got = listen("record_goods_refresh", "channels_updated");
		MySettingActivity s = open();
		s.findViewById(R.id.cache_tv).performClick();
		assertTrue(waitUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(RecordGoodsHelper.get(app).getRecordGoods().isEmpty());
		// Resetting the toast makes the second wait see only the toast from trade_tv, not the one
		// left by cache_tv.
		ShadowToast.reset();
		s.findViewById(R.id.trade_tv).performClick();
		assertTrue(waitUntil(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(0L, SettingsManager.getLong(app, "LastAutoDownload"));
		assertEquals("[record_goods_refresh, channels_updated]", got.toString());
	}

	@Test
	public void imagesOn2GIsSaved() {
		MySettingActivity s = open();
		assertFalse(checked(s.getWindow().getDecorView(), R.id.cb_2g));
		s.findViewById(R.id.cb_2g).performClick();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(UniversalImageLoader.LOAD_2G_KEY, false));
		assertTrue(checked(open().getWindow().getDecorView(), R.id.cb_2g));
	}

	@Test
	public void feedbackEntryClearsItsDotAndAboutOpens() {
		MySettingActivity s = open();
		assertEquals(View.VISIBLE, s.findViewById(R.id.feed_back_dot_iv).getVisibility());
		s.findViewById(R.id.feed_back_tv).performClick();
		assertEquals(FeedbackActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.GONE, s.findViewById(R.id.feed_back_dot_iv).getVisibility());
		assertFalse(SettingsManager.getBoolean(app, "FLAG_FEEDBACK_FIRSTCLICK", true));
		assertEquals(View.GONE, open().findViewById(R.id.feed_back_dot_iv).getVisibility());
		s.findViewById(R.id.about_tv).performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newerVersionIsOfferedAndOpensItsDownload() {
		// This notice makes the screen report a newer version; its link is what the upgrade button
		// must open.
		notice("2", "0", "99", "http://m.example/qiangqiang.apk");
		MySettingActivity s = open();
		TextView status = (TextView) s.findViewById(R.id.version_tv);
		assertTrue(waitUntil(() -> status.getText().toString().equals("有新版本")));
		// score_record_tv is the entry that runs the version check on this screen.
		s.findViewById(R.id.score_record_tv).performClick();
		assertTrue(waitUntil(() -> dialog() != null));
		assertEquals("新版本3.9\n修复若干问题\n以后再说\n去升级\n", dialogTexts());
		// The positive button (去升级) opens the notice's link with ACTION_VIEW, read from the
		// activities the application started.
		dialog().findViewById(R.id.positiveButton).performClick();
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://m.example/qiangqiang.apk", view.getDataString());
	}

	@Test
	public void noNewerVersionSaysLatestAndChecksAgain() {
		notice("2", "0", "88", "http://m.example/qiangqiang.apk");
		// Counting earlier notice requests lets the test check that opening the screen and the tap
		// each add exactly one.
		int before = served("Basis/getSystemNotice").size();
		MySettingActivity s = open();
		TextView status = (TextView) s.findViewById(R.id.version_tv);
		assertTrue(waitUntil(() -> status.getText().toString().equals("已是最新版本")));
		s.findViewById(R.id.score_record_tv).performClick();
		// The checking text shows at once on the tap, before the answer returns.
		assertEquals("正在检查更新…", status.getText().toString());
		assertTrue(waitUntil(() -> status.getText().toString().equals("已是最新版本")));
		assertEquals(before + 2, served("Basis/getSystemNotice").size());
		assertNull(dialog());
	}
}
