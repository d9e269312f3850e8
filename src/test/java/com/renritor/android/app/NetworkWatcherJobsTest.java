/*
 * Checks the data-cost hint that requests raise on mobile networks. network replaces the active
 * NetworkInfo of Robolectric's ConnectivityManager, request makes one forecast-list load and waits
 * until it is served, and hints counts shown toasts that carry the data-cost phrase. The net_check
 * preference is set once the hint has been shown; after that a request adds no hint, and clearing
 * it by hand lets the next request hint again while a screen is resumed.
 */
package com.renritor.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.renritor.android.BackendTestCase;
import com.renritor.android.activity.AlarmActivity;
import com.renritor.android.activity.MonitorKeysManagerActivity;
import com.renritor.android.data.AnnouncesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** N12: every request tells the open screen, which hints once that a mobile network costs data. */
public class NetworkWatcherJobsTest extends BackendTestCase {

	private static void network(int type, int subtype) {
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
	}

	/** A request of the app (the forecast list load), answered by the stand-in. */
	private static void request() throws Exception {
		int before = served("Basis/getPredictionList").size();
		AnnouncesHelper.get().updateData(app());
		assertTrue(waitUntil(() -> served("Basis/getPredictionList").size() > before));
		settle();
	}

	/** How many data-cost hints were shown (not counting other toasts, e.g. a late answer to an earlier test's screen). */
	private static int hints() throws Exception {
		// The toast text sits in a non-public ShadowToast field, read by reflection, because the
		// shown list holds Toast objects.
		java.lang.reflect.Field text = ShadowToast.class.getDeclaredField("text");
		text.setAccessible(true);
		int n = 0;
		for (android.widget.Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts())
			n += String.valueOf(text.get(Shadow.extract(t))).contains("消耗流量") ? 1 : 0;
		return n;
	}

	@Test
	public void requestOnAMobileNetworkHintsTheDataCostOnce() throws Exception {
		network(ConnectivityManager.TYPE_WIFI, 0);
		// An activity is open to receive the request notice; on Wi-Fi it shows no hint.
		Robolectric.buildActivity(AlarmActivity.class).setup();
		request();
		assertEquals(0, hints());
		network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE);
		request();
		// EDGE is named as 2G in the hint.
		assertEquals("当前为2G网络，浏览图片会消耗流量", ShadowToast.getTextOfLatestToast());
		assertTrue(SettingsManager.getBoolean(app(), "net_check"));
		request();
		// The third request adds no hint because net_check is now set.
		assertEquals(1, hints());
	}

	@Test
	public void fragmentScreenHintsOnOpeningAndOnRequestsUntilPaused() throws Exception {
		network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
		ActivityController<MonitorKeysManagerActivity> screen = Robolectric.buildActivity(MonitorKeysManagerActivity.class).setup();
		// This screen hints as soon as it opens, naming LTE as 4G.
		assertEquals("当前为4G网络，浏览图片会消耗流量", ShadowToast.getTextOfLatestToast());
		SettingsManager.setBooleanValue(app(), "net_check", false);
		request();
		// With net_check cleared the request hints again, two in total.
		assertEquals(2, hints());
		SettingsManager.setBooleanValue(app(), "net_check", false);
		screen.pause();
		request();
		// After pause the screen no longer hints, even though net_check was cleared again.
		assertEquals(2, hints());
	}
}
