/*
 * Checks what the main screen asks the backend for when it starts. start builds the screen, waits
 * for a new system-notice request, then waits either for a dialog or for 300 ms, so a missing
 * dialog is not just a late one. The notice tests compare the dialog's text, its buttons and
 * whether it can be cancelled, and the setting its dismissal stores. Other tests check the
 * device-info request and the goods counters. restore undoes what a test may change: it turns
 * networking back on and removes the device row a test added.
 */
package com.renritor.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.volley.Request;
import com.renritor.android.BackendTestCase;
import com.renritor.android.R;
import com.renritor.android.app.QApplication;
import com.renritor.android.app.QError;
import com.renritor.android.app.SettingsManager;
import com.renritor.android.app.Utils;
import com.renritor.android.network.Networking;
import com.renritor.android.network.OnResponseListener;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;

/** What the main screen checks at its start: the upgrade and maintenance notice, the device info; the goods counters. */
public class AppChecksJobsTest extends BackendTestCase {

	/**
	 * The Robolectric application cast to the app's own class, used for settings and to read
	 * started activities.
	 */
	private final QApplication app = (QApplication) org.robolectric.RuntimeEnvironment.getApplication();
	private Map<String, Object> device;

	@After
	public void restore() {
		// Turns networking back on after the maintenance test, so later tests can reach the
		// backend.
		QApplication.stopNetworkingRequest(false);
		if (device != null)
			synchronized (Backend.state()) {
				// Synchronized on the backend state because the backend reads the same tables from
				// other threads.
				Backend.state().table("devices").remove(device);
			}
	}

	/** Starts the main screen and waits for its system-notice answer (a dialog, when one is expected). */
	private NewMainActivity start(boolean dialog) {
		// Counting the requests served before the start lets the wait tell this screen's request
		// from an earlier one's.
		int before = served("Basis/getSystemNotice").size();
		NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class, new Intent(app, NewMainActivity.class)).setup().get();
		assertTrue(waitUntil(() -> served("Basis/getSystemNotice").size() > before));
		// With no dialog expected, waiting 300 ms gives one time to appear, so a later assertNull
		// means more than a late dialog.
		long until = System.currentTimeMillis() + 300;
		assertTrue(waitUntil(() -> dialog ? dialog() != null : System.currentTimeMillis() > until));
		return main;
	}

	@Test
	public void startupOffersUpgradeUntilSkipped() {
		notice("2", "0", "99", "http://m.example/qiangqiang.apk");
		start(true);
		assertEquals("新版本3.9\n修复若干问题\n以后再说\n去升级\n", dialogTexts());
		dialog().findViewById(R.id.negtiveButton).performClick();
		assertNull(dialog());
		// The setting defaults to true here, so false shows that skipping stored it for this
		// notice, and the next start below shows no dialog.
		assertFalse(SettingsManager.getBoolean(app, "IS_NOTIFY_UPDATE99", true));
		start(false);
		assertNull(dialog());
	}

	@Test
	public void forcedUpgradeCannotBeClosed() {
		notice("2", "99", "99", "http://m.example/qiangqiang.apk");
		start(true);
		assertEquals("新版本3.9\n修复若干问题\n退出\n去升级\n", dialogTexts());
		assertFalse(shadowOf(dialog()).isCancelable());
		dialog().findViewById(R.id.positiveButton).performClick();
		// The positive button starts an activity whose data is the download address, while the
		// dialog stays open, so it cannot be left without upgrading.
		assertEquals("http://m.example/qiangqiang.apk", shadowOf(app).getNextStartedActivity().getDataString());
		assertNotNull(dialog());
	}

	@Test
	public void maintenanceNoticeStopsNetworking() {
		notice("1", "0", "0", "");
		start(true);
		assertEquals("新版本3.9\n修复若干问题\n退出\n", dialogTexts());
		assertFalse(shadowOf(dialog()).isCancelable());
		List<String> errors = new ArrayList<String>();
		int before = served("Shop/getShopAttributeList").size();
		// A request made after the maintenance notice fails through onError without reaching the
		// backend, as the unchanged served count below confirms.
		Networking.get().makeRequst(Request.Method.GET, "http://app.example/index.php/Mobile/Shop/getShopAttributeList", new OnResponseListener() {
			public void onSucceed(Object data) {
			}

			public void onError(QError error) {
				errors.add("error");
			}
		});
		assertTrue(waitUntil(() -> !errors.isEmpty()));
		assertEquals(before, served("Shop/getShopAttributeList").size());
	}

	@Test
	public void plainNoticeShowsUntilAcknowledged() {
		notice("3", "0", "7", "");
		start(true);
		assertEquals("新版本3.9\n修复若干问题\n知道了\n", dialogTexts());
		dialog().findViewById(R.id.negtiveButton).performClick();
		// Acknowledging stores false under a key that includes the notice's number, so the same
		// notice is not shown again on the next start.
		assertFalse(SettingsManager.getBoolean(app, "IS_NOTIFY7", true));
		start(false);
		assertNull(dialog());
	}

	private void device(String share) {
		synchronized (Backend.state()) {
			Map<String, Object> d = new java.util.LinkedHashMap<String, Object>();
			d.put("device_id", Utils.getDeviceUniqueID());
			d.put("share", share);
			// Inserted at index 0 and kept in the device field, so restore can remove exactly this
			// row.
			Backend.state().table("devices").add(0, d);
			device = d;
		}
	}

	@Test
	public void deviceInfoSetsShareLockAndNewArticleCount() {
		device("1");
		NewMainActivity main = start(false);
		// With share set to "1" in the device row, the start stores is_open_clock as true.
		assertTrue(waitUntil(() -> SettingsManager.getBoolean(app, "is_open_clock")));
		int articles = Backend.state().table("articles").size();
		assertTrue(waitUntil(() -> main.articleCount == articles));
		// The last device-info request must have sent this device's id as its deviceId parameter.
		assertEquals(Utils.getDeviceUniqueID(), ((Map<?, ?>) served("Device/getDeviceInfo").get(served("Device/getDeviceInfo").size() - 1).get("params")).get("deviceId"));
		int asked = served("Device/getDeviceInfo").size();
		// A second start sends no new device-info request, so the count is unchanged.
		start(false);
		assertEquals(asked, served("Device/getDeviceInfo").size());
	}

	@Test
	public void goodsCountersAreSaved() {
		signOut();
		// Starting the counter at -1 ensures the wait below passes only after getProgressData has
		// stored the real count.
		SettingsManager.setIntValue(app, "all_valid_count", -1);
		QApplication.getApp().getProgressData();
		int goods = Backend.state().table("goods").size();
		assertTrue(waitUntil(() -> SettingsManager.getInt(app, "all_valid_count") == goods));
		assertEquals(0, SettingsManager.getInt(app, "monitor_count"));
	}
}
